/*
 * Shows the contacts of one geozone as swipeable rows in a RecyclerView. filterContacts copies
 * allContacts into filteredContacts and notifies the list, and every count and bind reads
 * filteredContacts. Each row shows the avatar, device icon, name and the contact's rules for this
 * geozone. Row taps and the remove command are routed to the OnUserClickListener.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.telvolin.search.R
import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.presentation.utils.UserStringUtil
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.widget.SwipeLayout

class UsersAdapter(
    private val onUserClickListener: OnUserClickListener?,
    private val mContext: Context,
    private val mGeozoneId: String,
    private val mRules: Rules
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    val allContacts: ArrayList<ContactInfo> = ArrayList()
    /**
     * Rows are shown from filteredContacts only; allContacts is read just when filterContacts
     * rebuilds it.
     */
    val filteredContacts: ArrayList<ContactInfo> = ArrayList()

    // The contact type is not applied yet: every contact is shown
    fun filterContacts(contactType: ContactType) {
        filteredContacts.clear()
        filteredContacts.addAll(allContacts)
        // notifyDataSetChanged redraws every row, since the whole list is rebuilt rather than
        // edited item by item.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredContacts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is a UserViewHolder, so the cast and the when
        // branch always match.
        val viewHolder = holder as ViewHolder
        when (viewHolder) {
            is UserViewHolder -> {
                // Example: with 3 rows, positions 0 and 1 give true and position 2 gives false.
                val isNotLast = position < itemCount - 1
                viewHolder.bindUser(filteredContacts[position], isNotLast)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; all rows use the same layout and one holder type.
        return UserViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_only_name_commands, parent, false)
        )

    }

    internal inner class UserViewHolder(itemView: View) : ViewHolder(itemView) {
        private val slUser: SwipeLayout
        private val avAvatar: AvatarView
        private val ivDivider: ImageView
        private val tvName: TextView
        private val tvInfo: TextView
        private val tvRemove: TextView
        private val ivDevice: ImageView
        private val llCommands: LinearLayout
        /**
         * Set only by bindUser; the click listeners in init read it at tap time, so they act on
         * whichever contact the holder shows now.
         */
        private lateinit var mUser: ContactInfo

        fun bindUser(user: ContactInfo, isNotLast: Boolean) {
            mUser = user
            // collapse is called on every bind because holders are reused for other contacts.
            slUser.collapse(false)
            avAvatar.setContainer(mUser)
            ivDevice.setImageResource(user.getDeviceIcon())
            tvName.text = mUser.name
            // The text under the name is built by UserStringUtil from this contact's rules for
            // mGeozoneId, not from a phone number.
            tvInfo.text = UserStringUtil.getRulesByGeozoneById(mContext, mUser.id, mGeozoneId, mRules, false)
            // The divider is hidden under the last item
            ivDivider.visibility = if (isNotLast) View.VISIBLE else View.GONE
        }

        init {
            slUser = itemView.findViewById(R.id.slUser)
            avAvatar = itemView.findViewById(R.id.avUserAvatar)
            ivDevice = this.itemView.findViewById(R.id.ivDevice)
            ivDivider = itemView.findViewById(R.id.ivDivider)
            tvName = itemView.findViewById(R.id.tvUserName)
            tvInfo = itemView.findViewById(R.id.tvUserPhone)
            tvRemove = itemView.findViewById(R.id.tvUserCommand2)
            llCommands = itemView.findViewById(R.id.llUserCommands)
            itemView.findViewById<View>(R.id.llUser).setOnClickListener {
                onUserClickListener?.onUserClick(mUser.id)
            }
            // Of the three swipe commands only the second stays visible, and it serves as the
            // remove action.
            itemView.findViewById<View>(R.id.tvUserCommand1).visibility = View.GONE
            itemView.findViewById<View>(R.id.tvUserCommand3).visibility = View.GONE
            ivDivider.visibility = View.VISIBLE
            tvRemove.setOnClickListener {
                onUserClickListener?.onUserRemoveClick(mUser)
            }
            val params =
                llCommands.layoutParams as LinearLayout.LayoutParams
            // getDimension returns pixels as a Float, which toInt truncates before it is used as
            // the panel's fixed width.
            params.width =
                itemView.context.resources.getDimension(R.dimen.item_command_width).toInt()
            llCommands.layoutParams = params
        }
    }

    internal abstract inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
