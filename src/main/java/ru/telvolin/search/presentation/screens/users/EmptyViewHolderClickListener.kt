/*
 * Handles a click on the empty-list row: lite adapters open the subscription change, and others
 * start adding a user.
 */
package ru.telvolin.search.presentation.screens.users

import android.view.View

class EmptyViewHolderClickListener(private val holder: UsersAdapter.EmptyViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.adapter.isLite)
            holder.adapter.listener.onChangeSubscriptionClick()
        else
            holder.adapter.listener.onAddUserClick()
    }

}
