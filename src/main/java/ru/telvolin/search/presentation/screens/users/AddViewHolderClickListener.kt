/*
 * Forwards a click to the add-user callback of the holder's adapter listener.
 */
package ru.telvolin.search.presentation.screens.users

import android.view.View

class AddViewHolderClickListener(private val holder: UsersAdapter.AddViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener.onAddUserClick()
    }
}
