/*
 * Holds one item view that contains a nested RecyclerView. In init, that RecyclerView is wired to
 * a new PathHistoryPageAdapter built with the click listener. The diff callback is exposed as a
 * property for the code that binds this holder.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R

class PathHistoryViewHolder(
    itemView: View,
    val diffCallback: PathHistoryPageDiffCallback,
    dailyTrackClickListener: OnDailyTrackClickListener
) : RecyclerView.ViewHolder(itemView) {

    val rvPathHistory: RecyclerView = itemView.findViewById(R.id.rvPathHistory)
    val adapter: PathHistoryPageAdapter = PathHistoryPageAdapter(dailyTrackClickListener)

    init {
        rvPathHistory.adapter = adapter
    }
}
