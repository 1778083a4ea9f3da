/*
 * Forwards a click on the queries row to the adapter listener's queries callback.
 */
package ru.telvolin.search.presentation.screens.users

import android.view.View

class QueriesViewHolderClickListener(private val holder: UsersAdapter.QueriesViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener.onQueriesClick()
    }
}
