/*
 * Shows a list of contacts as swipeable rows, each with an avatar, a device icon, the name and a
 * summary of the geozone rules that belong to that contact. The owner fills mLocalUsers, and every
 * bind reads mCurentRules again to find that row's rules. Row taps and the remove command go to
 * UsersChangingClickListener with whichever contact is bound to the row at the moment of the
 * click.
 */
package ru.telvolin.search.presentation.screens.geozones.users_changing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.utils.UserStringUtil
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.widget.SwipeLayout

class UsersChangingAdapter(
        private val mListener: UsersChangingClickListener,
        private val mContext: Context?,
        private val mCurentRules: ArrayList<Rule>
) : RecyclerView.Adapter<UsersChangingAdapter.ViewHolder>() {

    /**
     * This is the backing list, filled by the adapter's owner. getItemCount and binding read it
     * directly, so the owner has to notify the adapter after changing it.
     */
    val mLocalUsers = ArrayList<ContactInfo>()

    override fun getItemCount(): Int = mLocalUsers.size

    override fun onBindViewHolder(holder: UsersChangingAdapter.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                // Every row except the last gets a divider. With 3 users, positions 0 and 1 show
                // it and position 2 hides it.
                val needDivider = position < itemCount - 1
                with(holder) {
                    val user = mLocalUsers[position]
                    mUser = user

                    // A recycled row may still be swiped open, so it is collapsed first. Otherwise
                    // a row opened for an earlier user would show its commands for this one.
                    slUser.collapse(false)

                    avAvatar.setContainer(mUser)

                    val deviceIcon = user.getDeviceIcon()
                    ivDevice.setImageResource(deviceIcon)

                    tvName.text = mUser.name

                    // Keeps only the rules whose userId equals this contact's id. A rule with a
                    // null userId never matches, so a contact with no rules passes an empty list.
                    var userRules = ArrayList<Rule>()
                    for (rule in mCurentRules) {
                        if (rule.userId != null && mUser.id == rule.userId)
                            userRules.add(rule)
                    }

                    // With a null context the summary is not set, and the text view keeps whatever
                    // it showed before.
                    mContext?.let {
                        tvPhone.text = UserStringUtil.getRulesByGeozone(it, userRules)
                    }

                    if (needDivider) {
                        ivDivider.show()
                    } else {
                        ivDivider.hide()
                    }
                }
            }
        }
    }

    /**
     * There is only one row type, so every holder is a UserViewHolder and the when in
     * onBindViewHolder always takes its single branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_only_name_commands, parent, false))
    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class UserViewHolder(view: View) : ViewHolder(view) {
        /**
         * This is set on every bind. The click listeners below read it only when tapped, so they
         * act on the row's current contact and not the one it was created for.
         */
        lateinit var mUser: ContactInfo


        val slUser: SwipeLayout = view.findViewById<SwipeLayout>(R.id.slUser)
        val avAvatar: AvatarView = view.findViewById<AvatarView>(R.id.avUserAvatar)
        val ivDevice = itemView.findViewById<ImageView>(R.id.ivDevice)

        val ivDivider: ImageView = view.findViewById<ImageView>(R.id.ivDivider)

        val tvName: TextView = view.findViewById<TextView>(R.id.tvUserName)
        val tvPhone: TextView = view.findViewById<TextView>(R.id.tvUserPhone)
        val tvRemove: TextView = view.findViewById<TextView>(R.id.tvUserCommand2)

        val llCommands: LinearLayout = view.findViewById<LinearLayout>(R.id.llUserCommands)


        /**
         * The shared layout has three command slots and an icon. Slots 1 and 3 and the icon are
         * hidden here, leaving the second slot as the remove action.
         */
        init {
            with(view) {
                findViewById<View>(R.id.tvUserCommand1).hide()
                findViewById<View>(R.id.tvUserCommand3).hide()
                findViewById<View>(R.id.ivUserIcon).hide()

                // Нажатие на пользователя
                findViewById<View>(R.id.llUser).setOnClickListener { mListener.onUserClickListener(mUser) }
                tvRemove.setOnClickListener { mListener.onUserRemoveListener(mUser) }
            }

            // Sets the command area's width from the item_command_width dimension. The Float pixel
            // value is truncated to Int.
            val params = llCommands.layoutParams as LinearLayout.LayoutParams
            params.width = itemView.context.resources.getDimension(R.dimen.item_command_width).toInt()
            llCommands.layoutParams = params
        }
    }

}
