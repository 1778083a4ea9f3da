/*
 * Routes clicks on an approved user row to the adapter listener, passing the user's id.
 */
package ru.telvolin.search.presentation.screens.users

import android.view.View

/** Shared click handler of an approved user row; [id] selects the action. */
class ApprovedUserViewHolderClickListener(private val id: Int, private val capture: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Id 0 sends an invite. Id 1 opens the user, or opens its editor while the adapter is in
        // edit mode.
        when (id) {
            0 -> {
                // capture must be an ApprovedUserViewHolder, or this cast throws
                // ClassCastException.
                val holder = capture as UsersAdapter.ApprovedUserViewHolder
                holder.adapter.listener.onUserInviteClick(holder.mUser.id)
            }
            1 -> {
                val holder = capture as UsersAdapter.ApprovedUserViewHolder
                if (holder.adapter.isEditMode) {
                    holder.adapter.listener.onUserEditClick(holder.mUser.id)
                } else {
                    holder.adapter.listener.onUserClick(holder.mUser.id)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
