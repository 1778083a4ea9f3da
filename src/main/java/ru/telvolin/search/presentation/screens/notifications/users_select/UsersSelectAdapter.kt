/*
 * Turns a list of ContactInfo into rows showing avatar, name, formatted phone and device icon, or
 * into a single placeholder row when the list is empty. getItemCount, getItemViewType and
 * onCreateViewHolder agree on that rule through the view type: 1 for user rows, anything else for
 * the placeholder. The list lives in mLocalUsers, which the fragment clears and refills before
 * notifying. A click on a user row reports the bound user's id to the listener.
 */
package ru.telvolin.search.presentation.screens.notifications.users_select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.screens.notifications.UsersSelectClickListener
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.extensions.getBeautyPhone

class UsersSelectAdapter(val mListener: UsersSelectClickListener, users: List<ContactInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A mutable copy of the given list, so later edits by the fragment do not touch the caller's
     * list.
     */
    val mLocalUsers: MutableList<ContactInfo> = users.toMutableList()

    // An empty list still shows one row with the empty placeholder
    override fun getItemCount(): Int {
        // For 0 users this returns 1, and for 3 users it returns 3.
        return mLocalUsers.size.let { if (it < 1) 1 else it }
    }
    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, never on position.
        return if (mLocalUsers.size == 0) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            if (holder is UserViewHolder) {
                // With 3 users, positions 0 and 1 get a divider and no margin, while position 2
                // hides the divider and gets a 20dp bottom margin.
                val isNeedDivider = position < itemCount - 1
                holder.mUser = mLocalUsers[position]
                holder.avAvatar.setContainer(mLocalUsers[position])
                holder.tvName.text = mLocalUsers[position].name
                holder.tvUserPhone.text = mLocalUsers[position].msisdn.getBeautyPhone()
                holder.ivDevice.setImageResource(mLocalUsers[position].getDeviceIcon())

                holder.ivDivider.visibility = if (isNeedDivider) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Both branches set margins because recycled holders keep the layout params from
                // their previous position.
                if (!isNeedDivider)
                    (holder.rlUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 20.dp2px())
                else
                    (holder.rlUser.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            1 -> UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_only_name, parent, false))
            else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
        }}

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class UserViewHolder(itemView: View) : ViewHolder(itemView) {
        val rlUser: RelativeLayout = itemView.findViewById(R.id.rlUser)
        val avAvatar: AvatarView = itemView.findViewById(R.id.avUserAvatar)
        val ivDevice: ImageView = itemView.findViewById(R.id.ivDevice)
        val tvName: TextView = itemView.findViewById(R.id.tvUserName)
        val tvUserPhone: TextView = itemView.findViewById(R.id.tvUserPhone)
        val ivDivider: ImageView = itemView.findViewById<ImageView>(R.id.ivDivider).apply {
            visibility = View.VISIBLE
        }
        /**
         * Stays null until the first bind, so a click before then does nothing.
         */
        var mUser: ContactInfo? = null

        init {
            // Set once per holder; it reads mUser at click time, so a recycled holder reports the
            // user it currently shows.
            itemView.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mUser?.apply { mListener.onUserClick(id) }
                    }
                }
            )
        }
    }

    /**
     * The texts are set once at creation, which is why onBindViewHolder leaves this holder alone.
     */
    inner class EmptyViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            itemView.apply {
                findViewById<TextView>(R.id.tvEmptyMain).setText(R.string.users_select_empty_main_notifications)
                findViewById<TextView>(R.id.tvEmptySub).setText(R.string.users_select_empty_sub_notifications)
                findViewById<View>(R.id.ivEmptyIcon).visibility = View.GONE
            }
        }
    }
}
