/*
 * Shows contacts in a RecyclerView from a full list and a filtered copy, and only the filtered
 * copy is drawn. Callers fill allContacts and then call filterContacts, which rebuilds
 * filteredContacts for a ContactType and refreshes the whole list. getItemViewType picks a contact
 * row or a placeholder row for each position. onBindViewHolder fills that row, and isSearch and
 * type choose the placeholder's text and icon. A tap on a contact row goes to the listener with
 * that row's ContactInfo.
 */
package ru.telvolin.search.presentation.screens.users.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.extensions.getBeautyPhone
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.AvatarView

internal class UsersAdapter(
    private val listener: OnUsersSelectListener,
    private val showArrows: Boolean
) : RecyclerView.Adapter<UsersAdapter.ViewHolder>() {

    /**
     * Source list. Changing it does not update the screen until filterContacts runs again.
     */
    val allContacts = arrayListOf<ContactInfo>()
    /**
     * The list that is actually drawn. Adapter positions index into this list.
     */
    val filteredContacts = arrayListOf<ContactInfo>()

    /**
     * Affects only the placeholder: when true it shows the search-empty texts and hides the icon.
     */
    var isSearch = false
    /**
     * The last filter applied. It chooses the placeholder text and icon when the list is empty.
     */
    var type: ContactType = ContactType.ALL

    /**
     * Contact and device rows share one layout, and any other view type gets the placeholder
     * layout.
     */
    companion object {
        private const val VIEW_TYPE_NO_CONTACTS = 1
        private const val VIEW_TYPE_CONTACT = 2
        private const val VIEW_TYPE_DEVICE = 3
    }

    fun filterContacts(type: ContactType) {
        this.type = type

        // Cleared first so each call starts over. A type outside the listed cases leaves the list
        // empty, so only the placeholder shows.
        filteredContacts.clear()

        when (type) {
            ContactType.USERS, ContactType.USERS_ONLY -> {
                filteredContacts.addAll(allContacts.filter { !it.isDevice })
            }
            ContactType.DEVICES, ContactType.DEVICES_ONLY -> {
                filteredContacts.addAll(allContacts.filter { it.isDevice })
            }
            ContactType.ALL -> filteredContacts.addAll(allContacts)
            else -> {}
        }

        notifyDataSetChanged()
    }

    // An empty list still shows a single placeholder item
    override fun getItemCount(): Int {
        if (filteredContacts.size == 0) {
            return 1
        } else {
            return filteredContacts.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            VIEW_TYPE_CONTACT, VIEW_TYPE_DEVICE -> UserViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_user_only_name, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            )
        }


    override fun getItemViewType(position: Int): Int =
        when {
            // Checked first because an empty list has no item at position 0 to index. This matches
            // getItemCount's single placeholder item.
            filteredContacts.size == 0 -> {
                VIEW_TYPE_NO_CONTACTS
            }
            filteredContacts[position].isDevice -> {
                VIEW_TYPE_DEVICE
            }
            // A non-device contact is drawn as a contact only when its status equals the APPROVED
            // name. Any other status falls through, and that position is drawn with the
            // placeholder layout.
            filteredContacts[position].status == StatusEnum.APPROVED.name -> {
                VIEW_TYPE_CONTACT
            }
            else -> {
                VIEW_TYPE_NO_CONTACTS
            }
        }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                // The last row gets no divider. With 3 items, positions 0 and 1 get one and
                // position 2 does not.
                val hasDivider = position < itemCount - 1
                holder.setContact(filteredContacts[position], hasDivider)
            }
            is EmptyViewHolder -> {
                if (isSearch) {
                    holder.tvMain.setText(R.string.search_empty_main)
                    holder.tvSub.setText(R.string.search_empty_sub)
                    holder.ivIcon.visibility = View.GONE
                } else {
                    holder.ivIcon.visibility = View.VISIBLE
                    // Only USERS, DEVICES and ALL set the main text and icon. Other types keep
                    // whatever the layout or an earlier bind put there, while the sub text is
                    // still set.
                    when (type) {
                        ContactType.USERS -> {
                            holder.tvMain.setText(R.string.users_empty_main_users)
                            holder.ivIcon.setImageResource(R.drawable.img_empty_contact)
                        }
                        ContactType.DEVICES -> {
                            holder.tvMain.setText(R.string.users_empty_main_devices)
                            holder.ivIcon.setImageResource(R.drawable.img_watch_empty)
                        }
                        ContactType.ALL -> {
                            holder.tvMain.setText(R.string.users_empty_main_all)
                            holder.ivIcon.setImageResource(R.drawable.img_contact_empty)
                        }
                        else -> {}
                    }
                    holder.tvSub.setText(R.string.users_empty_sub)
                }
            }
        }
    }

    /**
     * Row for one contact or device. It keeps the bound contact so the click listener can pass it
     * on.
     */
    inner class UserViewHolder(view: View) : ViewHolder(view) {
        private val rlUser: RelativeLayout = view.findViewById(R.id.rlUser)
        private val avAvatar: AvatarView = view.findViewById(R.id.avUserAvatar)
        private val ivDevice: ImageView = itemView.findViewById(R.id.ivDevice)
        private val tvName: TextView = view.findViewById(R.id.tvUserName)
        private val tvPhone: TextView = view.findViewById(R.id.tvUserPhone)
        private val ivDivider: ImageView = view.findViewById(R.id.ivDivider)
        private val ivUserIcon: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.ivUserIcon)
        private val llUserContainer: LinearLayout = view.findViewById<LinearLayout>(R.id.llUser)

        private lateinit var mUser: ContactInfo

        init {
            // The listener reads mUser at tap time, so it sends whichever contact was bound last.
            // setContact must run before any tap.
            llUserContainer.setOnClickListener {
                listener.onUserClick(mUser)
            }

            // Arrow visibility is fixed for the whole adapter, so it is set once when the holder
            // is created.
            if (showArrows) {
                ivUserIcon.show()
            } else {
                ivUserIcon.hide()
            }
        }

        fun setContact(contact: ContactInfo, hasDivider: Boolean) {
            mUser = contact
            tvName.text = mUser.name
            tvPhone.text = mUser.msisdn.getBeautyPhone()
            avAvatar.setContainer(mUser)
            val iconId = contact.getDeviceIcon()
            ivDevice.setImageResource(iconId)
            ivDivider.visibility = if (hasDivider) View.VISIBLE else View.GONE

            // Both branches set the margins because holders are reused. The last row gets a 20 dp
            // bottom margin, and other rows get none.
            if (hasDivider == false) {
                (rlUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 20.dp2px())
            } else {
                (rlUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            }
        }
    }

    inner class EmptyViewHolder(view: View) : ViewHolder(view) {
        val tvMain = view.findViewById<TextView>(R.id.tvEmptyMain)
        val tvSub = view.findViewById<TextView>(R.id.tvEmptySub)
        val ivIcon = view.findViewById<ImageView>(R.id.ivEmptyIcon)
    }

    /**
     * Shared base that lets onBindViewHolder tell the two holder kinds apart with a type check.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
