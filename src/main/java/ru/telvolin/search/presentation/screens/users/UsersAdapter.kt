/*
 * Turns a list of ContactInfo records into RecyclerView rows: an optional queries row, then either
 * one empty-state row or an add row followed by one row per contact. getItemCount and
 * getItemViewType read the shared flags isLite and queriesCount together with filteredContacts to
 * lay out positions, and onBindViewHolder shifts each position back to a contact index using the
 * same offsets. Contacts with status APPROVED get ApprovedUserViewHolder and every other status
 * gets RefusedViewHolder. Both build on UserViewHolder, which sizes the swipe commands and the
 * edit icon from isEditMode. Holder init blocks read queriesCount, isLite and filteredContacts
 * only when a holder is created.
 */
package ru.telvolin.search.presentation.screens.users

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.presentation.extensions.getDp
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.utils.UserStringUtil
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.widget.SwipeLayout

import unnamed.UserActionClickListener

/**
 * Clicks on rows and their commands go to listener objects built with the holder itself and, for
 * some of them, an integer code. locations and geozones are queried during binding to fill in
 * address and status text.
 */
class UsersAdapter(
    val listener: OnUsersListener,
    val locations: Locations,
    val geozones: Geozones,
    var isLite: Boolean = false,
    var queriesCount: Int = 0
) : RecyclerView.Adapter<UsersAdapter.ViewHolder>() {

    /**
     * Holds the full list last passed to setUsers.
     */
    val allContacts: MutableList<ContactInfo> = mutableListOf()

    /**
     * This list, not allContacts, is the one the adapter counts and binds; setUsers fills it as a
     * separate copy of allContacts.
     */
    val filteredContacts: MutableList<ContactInfo> = mutableListOf()

    /**
     * Read on every bind, so rows change only when they are bound again.
     */
    var isEditMode = false

    /**
     * Example: not lite, three contacts, queriesCount 2 gives 1 + 3 + 1 = 5 rows. In lite mode the
     * count is 1, or 2 with queries, whatever the contact list holds.
     */
    override fun getItemCount(): Int {
        var count = if (isLite) {
            1
        } else {
            // The extra 1 is the add row that sits above the contacts, or the single empty-state
            // row when there are no contacts.
            if (filteredContacts.isEmpty()) 1 else 1 + filteredContacts.size
        }
        // Queries row is counted on top of everything else whenever queriesCount is positive.
        if (queriesCount > 0) count++
        return count
    }

    /**
     * The positions here must match the offsets used in onBindViewHolder and the count from
     * getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        if (queriesCount > 0) {
            if (position == 0) return USER_QUERIES
            // With queries present, lite mode or an empty list leaves only position 1, which
            // becomes the empty-state row.
            if (isLite || filteredContacts.size == 0) return USER_EMPTY
            if (position == 1) return USER_ADD
            // Two leading rows (queries and add) come before the contacts, so position 2 maps to
            // contact index 0.
            return when (filteredContacts[position - 2].status) {
                StatusEnum.APPROVED.name -> USER_APPROVED
                else -> USER_CONFIRMED
            }
        } else {
            // Without queries, lite mode or an empty list gives just the empty-state row at
            // position 0.
            if (isLite || filteredContacts.size == 0) return USER_EMPTY
            if (position == 0) return USER_ADD
            return when (filteredContacts[position - 1].status) {
                StatusEnum.APPROVED.name -> USER_APPROVED
                else -> USER_CONFIRMED
            }
        }
    }

    /**
     * Both contact types inflate the same item_user_commands layout; the holder class decides what
     * is shown and wired in it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        when (viewType) {
            USER_ADD -> {
                val addView = AddViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_user_add,
                        parent,
                        false
                    )
                )
                return addView
            }
            USER_APPROVED -> {
                val userViewHolder = ApprovedUserViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_user_commands,
                        parent,
                        false
                    )
                )
                return userViewHolder
            }
            USER_CONFIRMED -> {
                val userViewHolder = RefusedViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_user_commands,
                        parent,
                        false
                    )
                )
                return userViewHolder
            }
            USER_QUERIES -> {
                val userViewHolder = QueriesViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_queries,
                        parent,
                        false
                    )
                )
                return userViewHolder
            }
        }
        // USER_EMPTY and any unmatched type end up here.
        return EmptyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_empty,
                parent,
                false
            )
        )
    }

    /**
     * Contact and empty-state rows and the queries row's count and divider change per bind; the add
     * row and the rest of the queries row are set up in their init blocks.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (holder is UserViewHolder) {
            // Same offset as getItemViewType: with queries, position 3 binds contact index 1;
            // without, position 3 binds index 2.
            val userIndex = if (queriesCount > 0 ) position - 2 else position - 1
            // Every row except the last gets a divider. Example: with 5 rows, positions 0 to 3
            // pass true and position 4 passes false.
            holder.bind(filteredContacts[userIndex], position < itemCount - 1)
        } else if (holder is EmptyViewHolder) {
            // Lite mode always shows the empty state and picks the lite strings, even when
            // contacts exist.
            if (isLite) {
                holder.tvMain.setText(R.string.users_empty_main_users_lite)
                holder.tvSub.setText(R.string.users_empty_sub_lite)
                holder.btnAdd.setText(R.string.users_empty_add_button_lite)
            } else {
                holder.tvMain.setText(R.string.users_empty_main_users)
                holder.tvSub.setText(R.string.users_empty_sub)
                holder.btnAdd.setText(R.string.users_empty_add_button)
            }
        } else if (holder is QueriesViewHolder) {
            holder.requestCount.text = queriesCount.toString()
            holder.bindDivider()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUsers(users: List<ContactInfo>) {
        // allContacts is replaced before it is copied, so both lists hold the same contacts
        // afterwards.
        allContacts.clear()
        allContacts.addAll(users)
        filteredContacts.clear()
        filteredContacts.addAll(allContacts)
        // Every row is rebound, because a change in list size can move the add and empty rows as
        // well as the contacts.
        notifyDataSetChanged()
    }

    /**
     * Common base so one adapter type can hold every row kind.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@UsersAdapter
    }

    /**
     * Looks up the views shared by both contact layouts; subclasses add their own status handling
     * on top of bind.
     */
    abstract inner class UserViewHolder(view: View) : ViewHolder(view) {
        internal lateinit var mUser: ContactInfo
        internal val slUser: SwipeLayout = view.findViewById(R.id.slUser)
        internal val avAvatar: AvatarView = view.findViewById(R.id.avUserAvatar)
        internal val tvName: TextView = view.findViewById(R.id.tvUserName)
        internal val llCommands: LinearLayout = view.findViewById(R.id.llUserCommands)
        internal val tvChange: TextView = view.findViewById(R.id.tvUserCommand1)
        internal val tvRemove: TextView = view.findViewById(R.id.tvUserCommand2)
        internal val ivDivider: ImageView = view.findViewById(R.id.ivDivider)
        internal val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
        internal val llUser: ConstraintLayout = view.findViewById(R.id.llUser)

        /**
         * Command 3 and the phone text never appear in this list, and the address line is always
         * made visible.
         */
        init {
            view.findViewById<View>(R.id.tvUserCommand3).hide()
            view.findViewById<View>(R.id.tvUserPhone).hide()
            view.findViewById<View>(R.id.tvUserAddress).show()
        }

        /**
         * Subclasses call this first and then set their status-specific views, so mUser is always
         * set before they read it.
         */
        internal open fun bind(user: ContactInfo, isDividerVisible: Boolean) {
            mUser = user

            // Collapses the swipe layout so a recycled row does not keep a swipe from its previous
            // contact.
            slUser.collapse(false)
            avAvatar.setContainer(mUser)
            tvName.text = mUser.name

            val params = llCommands.layoutParams as LinearLayout.LayoutParams
            // Edit mode sets the commands container width to 0 so there is nothing to swipe to;
            // otherwise it takes the item_command_width dimension.
            if (isEditMode) {
                tvChange.hide()
                tvRemove.hide()
                params.width = 0
            } else {
                val commandsWidth = itemView.context.resources.getDimension(R.dimen.item_command_width).toInt()
                params.width = commandsWidth
                if (mUser.status == StatusEnum.APPROVED.name) {
                    tvChange.show()
                    tvRemove.hide()
                    // Approved contacts get only the change command with code 0; all others get
                    // only the remove command with code 1.
                    tvChange.setOnClickListener(UserActionClickListener(0, this))
                } else {
                    tvChange.hide()
                    tvRemove.show()
                    tvRemove.setOnClickListener(UserActionClickListener(1, this))
                }
            }
            llCommands.layoutParams = params
            // The row content is widened by 40dp in edit mode so the edit icon fits next to a full
            // screen width of content.
            val llUserParams = llUser.layoutParams as LinearLayout.LayoutParams
            if (isEditMode) {
                if (mUser.status == StatusEnum.APPROVED.name) {
                    ivEdit.setImageResource(R.drawable.ic_user_edit)
                } else {
                    ivEdit.setImageResource(R.drawable.ic_user_delete)
                }
                if (ivEdit.visibility != View.VISIBLE) {
                    ivEdit.show()
                }
                llUserParams.width = ScreenUtil.mScreenWidth + getDp(40)
            } else {
                if (ivEdit.visibility == View.VISIBLE) {
                    ivEdit.hide()
                }
                llUserParams.width = ScreenUtil.mScreenWidth
            }
            llUser.layoutParams = llUserParams
            // The divider is gone only on the last row, which instead gets a 20dp bottom margin.
            ivDivider.visibility = if (isDividerVisible) View.VISIBLE else View.GONE

            val spaceBetweenHolders = if (isDividerVisible) 0 else getDp(20)
            (slUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0, 0, 0, spaceBetweenHolders
            )

            // The divider starts 40dp further in when in edit mode, matching the 40dp added to the
            // row width.
            val dividerMarginStart = if (isEditMode) {
                getDp(116)
            } else {
                getDp(76)
            }
            val dividerMarginEnd = getDp(20)
            (ivDivider.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                dividerMarginStart, 0, dividerMarginEnd, 0
            )
        }
    }

    /**
     * Handles every contact whose status is not APPROVED and gives each known status its own click
     * code.
     */
    inner class RefusedViewHolder(view: View) : UserViewHolder(view) {

        private val tvAddress: TextView = view.findViewById(R.id.tvUserAddress)
        private val ivUserError: ImageView = view.findViewById(R.id.ivUserError)

        init {
            view.findViewById<View>(R.id.tvUserStatus).hide()
            ivUserError.setImageResource(R.drawable.ic_error)
            // Every bind for the four listed statuses replaces this listener with a
            // RefusedViewHolderActionListener.
            llUser.setOnClickListener(RefusedViewHolderClickListener(this))
        }

        @SuppressLint("SetTextI18n")
        override fun bind(user: ContactInfo, isDividerVisible: Boolean) {
            super.bind(user, isDividerVisible)

            // The address line shows the status text for these contacts instead of a location.
            tvAddress.text = UserStringUtil.getStatusText(itemView.context, locations.getByUserId(mUser.id), mUser)

            // REFUSED, CANCELED and UNAPPROVED show the error icon with codes 0 to 2.
            // SENT_FOR_APPROVAL hides it and uses code 3.
            when (mUser.status) {
                StatusEnum.REFUSED.name -> {
                    ivUserError.show()
                    llUser.setOnClickListener(RefusedViewHolderActionListener(0, this))
                }
                StatusEnum.CANCELED.name -> {
                    ivUserError.show()
                    llUser.setOnClickListener(RefusedViewHolderActionListener(1, this))
                }
                StatusEnum.UNAPPROVED.name -> {
                    ivUserError.show()
                    llUser.setOnClickListener(RefusedViewHolderActionListener(2, this))
                }
                StatusEnum.SENT_FOR_APPROVAL.name -> {
                    ivUserError.hide()
                    llUser.setOnClickListener(RefusedViewHolderActionListener(3, this))
                }
                else -> {
                    // Other statuses hide the icon and keep the listener already set on llUser.
                    ivUserError.hide()
                }
            }
        }
    }

    /**
     * Shows an approved contact's last known address, any named zone and a warning about app
     * installation.
     */
    inner class ApprovedUserViewHolder(view: View) : UserViewHolder(view) {

        private val tvAddress: TextView = view.findViewById(R.id.tvUserAddress)
        private val tvStatus: TextView = view.findViewById(R.id.tvUserStatus)
        private val ivUserError: ImageView = view.findViewById(R.id.ivUserError)

        init {
            view.findViewById<View>(R.id.ivUserFavorite).hide()
            // Code 0 is for the warning icon and code 1 for the row itself.
            ivUserError.setOnClickListener(ApprovedUserViewHolderClickListener(0, this))
            ivUserError.setImageResource(R.drawable.ic_warning)
            llUser.setOnClickListener(ApprovedUserViewHolderClickListener(1, this))
        }

        @SuppressLint("SetTextI18n")
        override fun bind(user: ContactInfo, isDividerVisible: Boolean) {
            super.bind(user, isDividerVisible)

            tvStatus.text = UserStringUtil.getStatusText(itemView.context, locations.getByUserId(mUser.id), mUser)

            val location = locations.getByUserId(user.id)
            // A missing location or address counts as offline, and the status line is hidden then.
            if (location?.address == null) {
                tvAddress.setText(R.string.user_status_offline)
                tvStatus.hide()
            } else {
                tvStatus.show()
                // The first POI id that geozones resolves is used; ids it does not know are
                // skipped.
                val poiZone = location
                    .poiIds
                    ?.firstNotNullOfOrNull { geozones.getById(it) }
                if (poiZone == null) {
                    tvAddress.text = location.address
                } else {
                    // The span covers the zone name and its colon. Example: a four-letter name
                    // gives a bold range 0 to 5 over "Name:", while the space and address stay
                    // normal.
                    val spannableString = SpannableString(poiZone.name + ": " + location.address)
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, poiZone.name!!.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvAddress.text = spannableString
                }
            }
            // The warning is shown only for an approved contact without the app installed.
            if (user.applicationInstalled || user.status != StatusEnum.APPROVED.name) {
                ivUserError.hide()
            } else {
                val allowSendingDate = user.allowSendingSmsInstallApplicationAfter
                // A null or empty date means the warning shows right away.
                if (allowSendingDate == null || allowSendingDate.isEmpty()) {
                    ivUserError.show()
                } else {
                    // The warning stays hidden until the parsed date is no longer in the future.
                    if (DateTimeUtil.isFuture(DateTimeUtil.getDate(allowSendingDate))) {
                        ivUserError.hide()
                    } else {
                        ivUserError.show()
                    }
                }
            }
        }
    }

    /**
     * Fills a lite or empty list; its texts are set in onBindViewHolder according to isLite.
     */
    inner class EmptyViewHolder(view: View) : ViewHolder(view) {

        private val clEmpty: ConstraintLayout = view.findViewById(R.id.clEmpty)
        internal val tvMain: TextView = view.findViewById(R.id.tvEmptyMain)
        internal val tvSub: TextView = view.findViewById(R.id.tvEmptySub)
        private val ivIcon: ImageView = view.findViewById(R.id.ivEmptyIcon)
        internal val btnAdd: Button = view.findViewById(R.id.add)

        init {
            ivIcon.show()
            ivIcon.setImageResource(R.drawable.img_contact_empty)
            btnAdd.show()
            btnAdd.setOnClickListener(EmptyViewHolderClickListener(this))
            // With a queries row above it, the empty block is set to the fragment height minus
            // 182dp. queriesCount is read only when the holder is created.
            if (queriesCount > 0) {
                val layoutParams = clEmpty.layoutParams
                layoutParams.height = ScreenUtil.getFragmentHeight(itemView.context) - getDp(182)
                clEmpty.layoutParams = layoutParams
            }
        }
    }

    /**
     * Row above the contacts that starts adding a new user; it needs no per-bind data.
     */
    inner class AddViewHolder(view: View) : ViewHolder(view) {

        private val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
        private val tvText: TextView = view.findViewById(R.id.tvText)
        private val newUser: LinearLayout = view.findViewById(R.id.newUser)

        init {
            tvText.setText(R.string.users_new_user)
            ivAvatar.setImageResource(R.drawable.ic_btn_add_user)
            newUser.setOnClickListener(AddViewHolderClickListener(this))

            // No top margin when the queries row is directly above, since that row already has a
            // 20dp top margin.
            val topMargin = if (queriesCount > 0) {
                0
            } else {
                getDp(20)
            }
            val addUserParams = newUser.layoutParams as ViewGroup.MarginLayoutParams
            addUserParams.setMargins(
                0,
                topMargin,
                0,
                getDp(20)
            )
        }
    }

    /**
     * Shows queriesCount, set on each bind.
     */
    inner class QueriesViewHolder(view: View) : ViewHolder(view) {

        val requestCount: TextView = view.findViewById(R.id.requestCount)
        private val llQueries: LinearLayout = view.findViewById(R.id.llQueries)
        private val divider: View = view.findViewById(R.id.divider)

        init {
            llQueries.setOnClickListener(QueriesViewHolderClickListener(this))
            val addQueries = llQueries.layoutParams as ViewGroup.MarginLayoutParams
            addQueries.setMargins(
                0,
                getDp(20),
                0,
                0
            )
            // The divider shows only when contact rows will follow, matching the add-row layout in
            // getItemViewType.
            bindDivider()
        }

        internal fun bindDivider() {
            divider.setVisible(!isLite && filteredContacts.isNotEmpty())
        }
    }

    /**
     * View type ids returned by getItemViewType and dispatched on in onCreateViewHolder; each must
     * be distinct.
     */
    companion object {
        private const val USER_EMPTY = 1
        private const val USER_ADD = 4
        private const val USER_CONFIRMED = 2
        private const val USER_APPROVED = 3
        private const val USER_QUERIES = 5
    }
}
