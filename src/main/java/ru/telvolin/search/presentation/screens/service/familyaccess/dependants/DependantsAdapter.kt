/*
 * Shows a list made of a header row with the dependant count and limit, an optional add row, and
 * then one swipeable row per dependant. The owner fills dependantPersonsList and sets
 * maxDependantsCount and isInActivatingState. Those three values together decide the item count,
 * the view type of each position and the binding, so the position arithmetic relies on them
 * agreeing when RecyclerView queries the adapter. Taps on add and remove go to the
 * DependantsClickListener, and a remove tap carries the person bound to that row.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R
import ru.telvolin.search.data.models.dependantperson.DependantPerson
import ru.telvolin.search.presentation.extensions.getBeautyPhone
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.widget.SwipeLayout

class DependantsAdapter(val clickListener: DependantsClickListener) : RecyclerView.Adapter<DependantsAdapter.ViewHolder>() {

    /**
     * Kept in display order, so index 0 is shown in the first user row.
     */
    val dependantPersonsList = ArrayList<DependantPerson>()
    /**
     * With the default 0 the add row never appears, because no list size is below 0.
     */
    var maxDependantsCount = 0
    /**
     * When true, the header switches to its waiting text and the add row and every user row are
     * hidden.
     */
    var isInActivatingState = false

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class HeaderViewHolder(view: View) : ViewHolder(view) {

        val tvStatus = view.findViewById<TextView>(R.id.tvStatus)

    }

    inner class UserViewHolder(view: View) : ViewHolder(view) {

        val slUser = view.findViewById<SwipeLayout>(R.id.slUser)
        val avAvatar = view.findViewById<AvatarView>(R.id.avUserAvatar)
        val tvName = view.findViewById<TextView>(R.id.tvUserName)
        val tvPhone = view.findViewById<TextView>(R.id.tvUserPhone)
        val tvRemove = view.findViewById<TextView>(R.id.tvUserCommand2)
        val ivDivider = view.findViewById<ImageView>(R.id.ivDivider)
        var dependantPerson: DependantPerson? = null

        init {
            tvRemove.setOnClickListener {
                // The person is read at tap time, so the listener gets whatever was bound last,
                // and nothing is sent before the first bind.
                dependantPerson?.let { clickListener.onRemoveClick(it) }
            }
            // This row layout has three command slots, and only the second one, used for remove,
            // stays visible.
            view.findViewById<View>(R.id.tvUserCommand1).hide()
            view.findViewById<View>(R.id.tvUserCommand3).hide()
        }
    }

    inner class AddViewHolder(view: View) : ViewHolder(view) {

        val llAdd = view.findViewById<LinearLayout>(R.id.newUser)
        val tvText = view.findViewById<TextView>(R.id.tvText)

        init {
            llAdd.setOnClickListener { clickListener.onAddClick() }
            tvText.setText(R.string.dependants_add)
            view.findViewById<View>(R.id.divider).hide()
        }
    }

    /**
     * For example, 2 dependants with a limit of 3 gives 4 rows (header, add, two users), while 3
     * of 3 drops the add row and also gives 4.
     */
    override fun getItemCount() =
            if (dependantPersonsList.size < maxDependantsCount)
                dependantPersonsList.size + 2
            else
                dependantPersonsList.size + 1

    // 1 - header, 2 - "add" row (only while free slots remain), 3 - dependant user row
    override fun getItemViewType(position: Int) =
            when (position) {
                0 -> 1
                // Position 1 is the add row only while slots remain; otherwise it is the first
                // dependant.
                1 -> if (dependantPersonsList.size < maxDependantsCount) 2 else 3
                else -> 3
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (viewType) {
                1 -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dependants_header, parent, false))
                2 -> AddViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_add, parent, false))
                else -> UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_only_name_commands_no_arrow, parent, false))
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // Both strings get the same two arguments, count first and limit second.
                holder.tvStatus.text = holder.itemView.context.resources.getString(
                        if (isInActivatingState)
                            R.string.dependants_header_wait_while_activating
                        else
                            R.string.dependants_header_users_count,
                        dependantPersonsList.size.toString(),
                        maxDependantsCount.toString()
                )
            }
            is AddViewHolder -> if (isInActivatingState) holder.llAdd.hide() else holder.llAdd.show()
            is UserViewHolder -> {
                // Subtracts the rows above the users: 1 (the header) when the list is full,
                // otherwise 2 (header and add); with a limit of 3 and two dependants, position 2
                // maps to index 0.
                val userIndex = position - (if (dependantPersonsList.size >= maxDependantsCount) 1 else 2)
                // Only the last row is left without a divider below it.
                val needDivider = position < itemCount - 1
                dependantPersonsList[userIndex].let {
                    if (isInActivatingState)
                        holder.slUser.hide()
                    else {
                        holder.slUser.show()
                        holder.dependantPerson = it
                        // Closes any swipe left open from an earlier binding of this recycled
                        // holder.
                        holder.slUser.collapse(false)
                        holder.avAvatar.setContainer(it)
                        holder.tvName.text = it.name
                        holder.tvPhone.text = it.msisdn.getBeautyPhone()
                        if (needDivider) holder.ivDivider.show() else holder.ivDivider.hide()
                    }
                }
            }
        }
    }

}
