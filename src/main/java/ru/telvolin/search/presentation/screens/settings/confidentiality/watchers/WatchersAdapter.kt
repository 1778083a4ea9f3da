/*
 * Shows approved watchers in a RecyclerView, filtered by the search text and sorted, with a single
 * placeholder row when nothing matches. refresh pulls watchers from mWatchers and keeps those
 * whose number, user name or contact name matches mSearch. It then sorts them and notifies the
 * adapter. It runs once from init, so the list is ready before the first layout. Each row takes
 * its name and avatar from mUsers first, then mContacts, then the formatted number, and button
 * taps go back to mListener with the watcher bound to that row.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.telvolin.search.R
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.models.watcher.SubtypeEnum
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByMsisdnBlocking
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.widget.SwipeLayout

class WatchersAdapter(
    private val mListener: WatchersClickListener,
    private val mWatchers: Watchers,
    private val mContacts: Contacts,
    private val mUsers: ContactsInfo,
    private var mSearch: String
) : RecyclerView.Adapter<WatchersAdapter.ViewHolder>() {

    /**
     * Filtered, sorted snapshot that every position refers to; only refresh rewrites it, so
     * changes in mWatchers appear only after refresh is called.
     */
    private val mLocalWatchers = mutableListOf<Watcher>()

    init {
        refresh()
    }

    /**
     * Reports one row when the list is empty so the placeholder gets drawn: 0 watchers gives 1,
     * and 4 watchers gives 4.
     */
    override fun getItemCount(): Int {
        val size = mLocalWatchers.size
        return if (size == 0) 1 else size
    }

    // 1 - empty placeholder, 2 - canceled watcher, 3 - approved watcher
    override fun getItemViewType(position: Int): Int {
        // When the list is empty, position 0 maps to the placeholder before mLocalWatchers is
        // indexed, since indexing an empty list would throw.
        return if (mLocalWatchers.size == 0) 1 else
            when (mLocalWatchers[position].status) {
                StatusEnum.CANCELED -> 2
                else -> 3
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is WatcherViewHolder) {
            // The divider flag is false only for the last row: with 3 watchers itemCount is 3, so
            // positions 0 and 1 get a divider and position 2 does not.
            holder.bind(mLocalWatchers[position], (position < (itemCount - 1)))
        } else if (holder is EmptyViewHolder) {
            // The placeholder text separates an empty list from a search with no hits.
            if (mSearch.isEmpty()) {
                holder.tvMain.setText(R.string.watchers_empty_main)
                holder.tvSub.setText(R.string.watchers_empty_sub)
            } else {
                holder.tvMain.setText(R.string.search_empty_main)
                holder.tvSub.setText(R.string.search_empty_sub)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each view type gets its own layout; getItemViewType only produces 1, 2 or 3.
        return when (viewType) {
            1 ->
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_empty,
                        parent,
                        false
                    )
                )
            2 ->
                CanceledViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_user_buttons,
                        parent,
                        false
                    )
                )
            3 ->
                ApprovedViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_user_only_name_commands,
                        parent,
                        false
                    )
                )
            else ->
                ApprovedViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_blank,
                        parent,
                        false
                    )
                )
        }
    }

    /**
     * Common base so one adapter can hold the placeholder and both kinds of watcher row.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class EmptyViewHolder(view: View) : ViewHolder(view) {

        val tvMain = view.findViewById<View>(R.id.tvEmptyMain) as TextView

        val tvSub = view.findViewById<View>(R.id.tvEmptySub) as TextView

        init {

            // This placeholder is text only, so the icon in the shared empty layout is hidden.
            view.findViewById<View>(R.id.ivEmptyIcon).hide()
        }
    }

    abstract inner class WatcherViewHolder(view: View) : ViewHolder(view) {

        /**
         * Set by bind and read by the click listeners wired in the subclass init blocks, so each
         * tap reports the watcher currently shown in the recycled row.
         */
        internal lateinit var mWatcher: Watcher

        val avAvatar = view.findViewById<AvatarView>(R.id.avUserAvatar)

        val tvName = view.findViewById<TextView>(R.id.tvUserName)

        val tvPhone = view.findViewById<TextView>(R.id.tvUserPhone)

        /**
         * Looked up with a safe call because the layout may lack this view; when present, it opens
         * parent control on tap.
         */
        val ivIcon = itemView.findViewById<ImageView>(R.id.ivUserIcon)?.apply {
            show()
            setImageResource(R.drawable.ic_control)
            setOnClickListener {
                mListener.onParentControlClick()
            }
        }

        val ivDivider = itemView.findViewById<ImageView>(R.id.ivDivider)

        internal open fun bind(watcher: Watcher, withDivider: Boolean) {

            mWatcher = watcher

            // Cancels any Glide load still running for this recycled avatar, so an earlier row's
            // picture cannot arrive after the new one is set.
            Glide.with(itemView.context).clear(avAvatar)

            // Name and avatar come from the first source that knows the number: mUsers, then the
            // phone contacts, then the formatted number alone. In that last case the phone line is
            // hidden, since the name already shows the number.
            mUsers.getByMsisdnBlocking(mWatcher.msisdn).apply {
                if (this == null) {
                    mContacts.getByPhone(mWatcher.msisdn).apply {
                        if (this == null) {
                            tvName.text = ConfigDao.DefaultImpls.getBeautyPhone(mWatcher.msisdn)
                            tvPhone.hide()
                            avAvatar.setImageResource(R.drawable.ic_avatar_empty)
                        } else {
                            Glide.with(itemView.context)
                                .load(this.avatar)
                                .apply(
                                    RequestOptions()
                                        .fallback(R.drawable.ic_avatar_empty)
                                        .placeholder(R.drawable.ic_avatar_empty)
                                )
                                .into(avAvatar)
                            tvName.text = this.name
                            tvPhone.text = ConfigDao.DefaultImpls.getBeautyPhone(mWatcher.msisdn)
                            tvPhone.show()
                        }
                    }
                } else {
                    avAvatar.setContainer(this)
                    tvName.text = this.name
                    tvPhone.text = ConfigDao.DefaultImpls.getBeautyPhone(mWatcher.msisdn)
                    tvPhone.show()
                }
            }

            ivIcon?.apply {
                // Only CHILD watchers show the parent-control icon.
                if (mWatcher.subtype == SubtypeEnum.CHILD) show() else conceal()
            }

            ivDivider.setVisible(withDivider)
        }
    }


    inner class ApprovedViewHolder(view: View) : WatcherViewHolder(view) {

        val slUser = view.findViewById<View>(R.id.slUser) as SwipeLayout

        val tvDisallow = view.findViewById<View>(R.id.tvUserCommand1) as TextView

        init {
            view.findViewById<View>(R.id.tvUserCommand2).hide()
            view.findViewById<View>(R.id.tvUserCommand3).hide()

            (view.findViewById<View>(R.id.llUserCommands) as LinearLayout).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    // Narrows the commands panel to item_command_width, sized for the single
                    // disallow command left visible.
                    width =
                        itemView.context.resources.getDimension(R.dimen.item_command_width).toInt()
                    layoutParams = this
                }
            }

            tvDisallow.apply {
                setText(R.string.command_disallow)
                setBackgroundResource(R.drawable.selector_comand_main)
                setOnClickListener {
                    // Reports cancellation of the watcher bound to the row at tap time.
                    mListener.onWatcherCancelClick(mWatcher)
                }
            }
        }

        override fun bind(watcher: Watcher, withDivider: Boolean) {
            super.bind(watcher, withDivider)

            // Recycled rows may arrive swiped open, so each bind closes the swipe layout first.
            slUser.collapse(false)

            // CHILD watchers cannot be swiped, which keeps their disallow command out of reach.
            slUser.setSwipeEnabled(mWatcher.subtype != SubtypeEnum.CHILD)

            ivIcon?.apply {
                if (mWatcher.subtype == SubtypeEnum.CHILD) show() else conceal()
            }
        }
    }

    inner class CanceledViewHolder(view: View) : WatcherViewHolder(view) {

        val btn1 = view.findViewById<Button>(R.id.btnUser1)

        val btn2 = view.findViewById<Button>(R.id.btnUser2)

        init {
            view.findViewById<View>(R.id.tvUserExtra).hide()
            view.findViewById<View>(R.id.tvUserStatus).hide()

            // Approve and remove both hand the row's current watcher to mListener; the adapter
            // does not change its own list in response.
            btn1.apply {
                setText(R.string.watchers_approve)
                setOnClickListener {
                    mListener.onWatcherApproveClick(mWatcher)
                }
            }

            btn2.apply {
                setText(R.string.watchers_remove)
                setOnClickListener {
                    mListener.onWatcherRemoveClick(mWatcher)
                }
            }
        }
    }

    fun refresh() {

        // Only APPROVED watchers are requested here.
        val watchers = mWatchers.getByStatus(StatusEnum.APPROVED)

        mLocalWatchers.clear()

        // A blank search keeps every watcher. Otherwise a watcher stays if the search text is a
        // case-sensitive substring of its number, or a case-insensitive substring of its user name
        // or contact name; for example, "ann" keeps a contact named "Anna".
        if (mSearch.isBlank()) mLocalWatchers.addAll(watchers)
        else watchers.forEach {

            if (it.msisdn.contains(mSearch)) {
                mLocalWatchers.add(it)
            } else {

                val user = mUsers.getByMsisdnBlocking(it.msisdn)

                if (user != null && user.name?.toLowerCase()?.contains(mSearch.toLowerCase()) == true) {
                    mLocalWatchers.add(it)
                } else {

                    val cont = mContacts.getByPhone(it.msisdn)

                    if (cont != null && cont.name?.toLowerCase()?.contains(mSearch.toLowerCase()) == true)
                        mLocalWatchers.add(it)
                }
            }
        }

        // Orders by status first, then by the same name bind shows: user name, else contact name,
        // else formatted number. Each comparison repeats the lookups for both sides.
        mLocalWatchers.sortWith(
            kotlin.Comparator { a, b ->
                if (a.status == b.status) {

                    val userA = mUsers.getByMsisdnBlocking(a.msisdn).run {
                        if (this != null) name
                        else mContacts.getByPhone(a.msisdn)?.name
                            ?: ConfigDao.DefaultImpls.getBeautyPhone(a.msisdn).orEmpty()
                    }

                    val userB = mUsers.getByMsisdnBlocking(b.msisdn).run {
                        if (this != null) name
                        else mContacts.getByPhone(b.msisdn)?.name
                            ?: ConfigDao.DefaultImpls.getBeautyPhone(b.msisdn).orEmpty()
                    }

                    userA.compareTo(userB)
                } else
                    a.status.compareTo(b.status)
            }
        )

        // Full rebind because the list is rebuilt rather than edited in place.
        notifyDataSetChanged()
    }
}
