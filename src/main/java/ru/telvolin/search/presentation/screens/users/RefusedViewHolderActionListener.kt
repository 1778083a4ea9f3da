/*
 * Dispatches the actions of a refused user row to the adapter listener. The id fixed at
 * construction picks the action. The adapter's edit mode is read at click time, so toggling it
 * changes the behaviour without rebinding the holder.
 */
package ru.telvolin.search.presentation.screens.users

import android.view.View

/** Shared action handler of a refused user row; in edit mode every action removes the user. */
class RefusedViewHolderActionListener(val id: Int, private val capture: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Outside edit mode, id 0 calls onUserRepeatRefusedClick, 1 calls onUserCanceledClick, 2
        // calls onUserRepeatClick and 3 calls onSentForApprovalClick.
        when (id) {
            0 -> {
                // capture must be a RefusedViewHolder; any other type makes this cast throw
                // ClassCastException.
                val holder = capture as UsersAdapter.RefusedViewHolder
                if (holder.adapter.isEditMode) {
                    holder.adapter.listener.onUserRemoveClick(holder.mUser)
                } else {
                    holder.adapter.listener.onUserRepeatRefusedClick(holder.mUser)
                }
            }
            1 -> {
                val holder = capture as UsersAdapter.RefusedViewHolder
                if (holder.adapter.isEditMode) {
                    holder.adapter.listener.onUserRemoveClick(holder.mUser)
                } else {
                    holder.adapter.listener.onUserCanceledClick(holder.mUser)
                }
            }
            2 -> {
                val holder = capture as UsersAdapter.RefusedViewHolder
                if (holder.adapter.isEditMode) {
                    holder.adapter.listener.onUserRemoveClick(holder.mUser)
                } else {
                    holder.adapter.listener.onUserRepeatClick(holder.mUser)
                }
            }
            3 -> {
                val holder = capture as UsersAdapter.RefusedViewHolder
                if (holder.adapter.isEditMode) {
                    holder.adapter.listener.onUserRemoveClick(holder.mUser)
                } else {
                    // Only this action passes no user to the listener.
                    holder.adapter.listener.onSentForApprovalClick()
                }
            }
            else -> throw NullPointerException()
        }
    }

}
