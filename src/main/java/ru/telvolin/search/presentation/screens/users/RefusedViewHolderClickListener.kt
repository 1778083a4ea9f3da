/*
 * Clicking a refused row removes its user only in edit mode; outside edit mode the click is
 * ignored.
 */
package ru.telvolin.search.presentation.screens.users

import android.view.View

class RefusedViewHolderClickListener(private val holder: UsersAdapter.RefusedViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.adapter.isEditMode) {
            holder.adapter.listener.onUserRemoveClick(holder.mUser)
        }
    }
}
