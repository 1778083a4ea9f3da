/*
 * Shows app users and phone-book contacts in one RecyclerView list, filtered by the search text
 * and by a list of numbers being removed. refresh runs from init and again whenever callers call
 * it after changing mSearch. It rebuilds mLocalUsers and mLocalContacts from mUsers and mContacts,
 * fills mHeaders and redraws the list. getItemCount, getItemViewType and onBindViewHolder then
 * read only those local lists: users take the first positions, contacts follow, and a single
 * empty-state row stands in when both are empty. Row taps go back through ContactsClickListener
 * with the bound user or contact.
 */
package ru.telvolin.search.presentation.screens.users.contacts

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.Locale

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.AvatarView

@SuppressLint("NotifyDataSetChanged")
class ContactsAdapter(
    private val mListener: ContactsClickListener,
    private val mShowUsers: Boolean,
    private val mUsers: List<ContactInfo>,
    private val mContacts: Contacts,
    private val removingMsisdns: ArrayList<String>,
    var mSearch: String?
) : RecyclerView.Adapter<ContactsAdapter.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and turned into holders by onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_USER = 1
        private const val VIEW_TYPE_DIVIDER = 2
        private const val VIEW_TYPE_CONTACT = 3
        private const val VIEW_TYPE_EMPTY = 4
    }

    /**
     * These are the filtered users and contacts actually on screen; refresh rebuilds them, so
     * positions only hold until the next call.
     */
    private val mLocalUsers = ArrayList<ContactInfo>()
    private val mLocalContacts = ArrayList<Contact>()
    /**
     * Public list with one group entry per shown item, rebuilt at the end of refresh.
     */
    val mHeaders = ArrayList<Int>()
    /**
     * This is the same list object the caller passed, not a copy, so numbers the caller adds later
     * take effect on the next refresh.
     */
    private val mRemovingMsisdns: List<String> = removingMsisdns

    init {
        refresh()
    }

    /**
     * Counts users plus contacts when users are shown, contacts alone otherwise, and returns 1
     * instead of 0 so the empty-state row appears; for example, 2 users and 3 contacts give 5.
     */
    override fun getItemCount(): Int {
        return if (mShowUsers) ( if ((mLocalUsers.size + mLocalContacts.size) == 0) 1 else (mLocalUsers.size + mLocalContacts.size) ) else
            if ((mLocalContacts.size) == 0) 1 else mLocalContacts.size
    }

    /**
     * With users shown, positions below mLocalUsers.size are users and the rest are contacts; with
     * 2 users, position 2 is the first contact.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mLocalUsers.size==0 && mLocalContacts.size == 0) {
            VIEW_TYPE_EMPTY
        } else {
            when {
                mShowUsers -> {
                    when {
                        position < mLocalUsers.size -> VIEW_TYPE_USER
                        else -> VIEW_TYPE_CONTACT
                    }
                }
                else -> VIEW_TYPE_CONTACT
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The last row hides its divider and gets a 20dp bottom margin, while other rows reset the
        // margin because recycled views keep their previous layout params.
        val isNotLast = position < itemCount - 1

        when (holder) {
            is UserViewHolder -> {
                val info = mLocalUsers[position]
                holder.mUser = info
                holder.avAvatar.setContainer(info)
                holder.tvName.text = holder.mUser?.name
                // A leading +7 becomes 7 before the number is formatted for display.
                holder.tvPhone.text = ConfigDao.DefaultImpls.getBeautyPhone(holder.mUser?.msisdn?.replace("+7","7").toString())

                if (isNotLast) holder.ivDivider.show() else holder.ivDivider.hide()
                if (!isNotLast) {
                    (holder.llUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 20.dp2px())
                } else {
                    (holder.llUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                }
            }
            is ContactViewHolder -> {
                if (mShowUsers) {
                    // Contacts follow the users, so the user count is subtracted: position 3 with
                    // 2 users reads contact 1.
                    holder.bind(mLocalContacts[position - mLocalUsers.size], isNotLast)
                } else {
                    holder.bind(mLocalContacts[position], isNotLast)
                }
            }
            is EmptyViewHolder -> {
                // Picks the no-contacts message or the no-search-results message depending on
                // whether search text is entered.
                if (mSearch.isNullOrEmpty()) {
                    holder.tvMain.setText(R.string.contacts_empty_main)
                    holder.tvSub.setText(R.string.contacts_empty_sub)
                } else {
                    holder.tvMain.setText(R.string.search_empty_main)
                    holder.tvSub.setText(R.string.search_empty_sub)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_USER -> UserViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
            )

            VIEW_TYPE_DIVIDER -> DividerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_contacts_devider, parent, false)
            )

            VIEW_TYPE_CONTACT -> ContactViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
            )

            VIEW_TYPE_EMPTY -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            )

            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_blank, parent, false)
            )
        }
    }

    /**
     * Call this after mSearch changes; it refilters both lists, recomputes mHeaders and redraws
     * the whole list.
     */
    fun refresh() {
        if (mShowUsers) {
            mLocalUsers.clear()
            mUsers.forEach { userInfo ->
                if (userInfo.status == StatusEnum.APPROVED.name && mSearch != null && !mRemovingMsisdns.contains(userInfo.msisdn)) {
                    if (mSearch.isNullOrEmpty() || userInfo.name.lowercase(Locale.getDefault()).contains(mSearch!!) || userInfo.msisdn.orEmpty().contains(mSearch!!)) {
                        mLocalUsers.add(userInfo)
                    }
                }
            }
        }

        mLocalContacts.clear()
        mContacts.getAll().forEach { contact ->
            val phones = contact.phones ?: return@forEach
            // A contact is kept only if at least one of its numbers is not being removed: with 2
            // phones and 1 in the removing list, validNumbers ends at 1 and the contact stays.
            var validNumbers = phones.size

            phones.forEach {
                if (mRemovingMsisdns.contains(ConfigDao.DefaultImpls.getMsisdn(it))) {
                    validNumbers--
                }
            }

            if (validNumbers > 0) {
                // Checks the lowercased name first, then falls back to each phone, and the break
                // ensures the contact is added at most once.
                if (mSearch.isNullOrEmpty() || contact.name.lowercase(Locale.getDefault()).contains(mSearch!!)) {
                    mLocalContacts.add(contact)
                } else {
                    for (phone in phones) {
                        if (phone.contains(mSearch!!)) {
                            mLocalContacts.add(contact)
                            break
                        }
                    }
                }
            }
        }

        // prepare headers: each item gets the index of the first item of its letter group
        mHeaders.clear()
        // For users Anna, Alex, Boris the entries are 0, 0, 2, because a new group starts wherever
        // the first letter changes; user names are compared as stored, contact names in upper
        // case.
        if (mShowUsers && mLocalUsers.size > 0) {
            var header = mLocalUsers[0].name[0]
            var headerIndex = mHeaders.size
            mHeaders.add(headerIndex)
            for (i in 1 until mLocalUsers.size) {
                val contact = mLocalUsers[i]
                if (contact.name[0] != header) {
                    headerIndex = mHeaders.size
                    header = contact.name[0]
                }
                mHeaders.add(headerIndex)
            }
        }
        if (mLocalContacts.size > 0) {
            // Without users, a leading 0 entry comes before the contacts, so the first contact's
            // entry is 1.
            if (!mShowUsers)
                mHeaders.add(0)
            var header = mLocalContacts[0].name.uppercase(Locale.getDefault())[0]
            var headerIndex = mHeaders.size
            mHeaders.add(headerIndex)
            for (i in 1 until mLocalContacts.size) {
                val contact = mLocalContacts[i]
                if (contact.name.uppercase(Locale.getDefault())[0] != header) {
                    headerIndex = mHeaders.size
                    header = contact.name.uppercase(Locale.getDefault())[0]
                }
                mHeaders.add(headerIndex)
            }
        }
        // Keeps mHeaders non-empty even when nothing matched.
        if (mHeaders.size == 0) {
            mHeaders.add(0)
        }
        notifyDataSetChanged()
    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Hides the status label; a tap reports the bound user, and a tap before binding does nothing.
     */
    inner class UserViewHolder(view: View) : ViewHolder(view) {
        val llUser: LinearLayout = view.findViewById(R.id.llUser)
        val avAvatar: AvatarView = view.findViewById(R.id.avContactAvatar)
        val tvName: TextView = view.findViewById(R.id.tvContactName)
        val tvPhone: TextView = view.findViewById(R.id.tvPhone)
        val ivDivider: View = view.findViewById(R.id.divider)
        var mUser: ContactInfo? = null

        init {
            view.findViewById<View>(R.id.tvContactStatus).hide()

            view.setOnClickListener {
                mUser?.let {
                    mListener.onUserClick(it)
                }
            }
        }
    }

    inner class DividerViewHolder(view: View) : ViewHolder(view)

    /**
     * Contact rows reuse the user row layout but are filled through bind, which also loads the
     * avatar.
     */
    inner class ContactViewHolder(view: View) : ViewHolder(view) {
        val avAvatar: AvatarView = view.findViewById(R.id.avContactAvatar)
        val tvName: TextView = view.findViewById(R.id.tvContactName)
        val tvPhone: TextView = view.findViewById(R.id.tvPhone)
        val ivDivider: View = view.findViewById(R.id.divider)
        val llUser: LinearLayout = view.findViewById(R.id.llUser)

        var mContact: Contact? = null

        init {
            view.findViewById<View>(R.id.tvContactStatus).hide()

            view.setOnClickListener {
                mContact?.let {
                    mListener.onContactClick(it)
                }
            }
        }

        internal fun bind(contact: Contact, isNotLast: Boolean) {
            this.mContact = contact
            // The empty-avatar drawable shows while loading and when the avatar is null.
            Glide.with(itemView.context)
                .load(mContact?.avatar)
                .apply(
                    RequestOptions()
                        .fallback(R.drawable.ic_avatar_empty)
                        .placeholder(R.drawable.ic_avatar_empty)
                )
                .into(avAvatar)
            mContact?.let {
                tvName.text = it.name
                // Only the first phone is shown, with 7 put in front before formatting.
                tvPhone.text = ConfigDao.DefaultImpls.getBeautyPhone("7" + it.phones?.get(0))
            }
            if (isNotLast) {
                ivDivider.show()
                (llUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            } else {
                ivDivider.hide()
                (llUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 20.dp2px())
            }
        }
    }

    /**
     * Empty-state row; the icon is always hidden and onBindViewHolder sets the texts.
     */
    inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        val tvMain: TextView = view.findViewById(R.id.tvEmptyMain)
        val tvSub: TextView = view.findViewById(R.id.tvEmptySub)

        init {
            view.findViewById<View>(R.id.ivEmptyIcon).hide()
        }
    }
}
