/*
 * Shows one page per day of path history and picks a page, empty or loader view for each position.
 * All page holders share one diff callback. Binding compares a holder's current paths with the
 * day's new paths and pushes the changes into that holder's inner adapter.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R

class PathHistoryAdapter(val dailyTrackClickListener: OnDailyTrackClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One instance goes to every page holder, so its old and new lists are overwritten on each
     * bind.
     */
    val diffCallback = PathHistoryPageDiffCallback()

    /**
     * The caller replaces this list as a whole, and the setter sends no change notifications.
     */
    var history: List<DailyTrack> = listOf()

    /**
     * Example: a day with no paths and isUpdated false gives TYPE_LOADER, and the same empty day
     * with isUpdated true gives TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position >= history.size -> TYPE_EMPTY
            history.isEmpty() -> TYPE_EMPTY
            history[position].paths.isEmpty() -> if (history[position].isUpdated) TYPE_EMPTY else TYPE_LOADER
            else -> TYPE_PAGE
        }
    }

    override fun getItemCount(): Int = history.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_PAGE -> PathHistoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_path_history_bottom_page,
                    parent,
                    false
                ),
                diffCallback,
                dailyTrackClickListener,
            )
            TYPE_EMPTY -> PathHistoryEmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_paths_empty,
                    parent,
                    false
                )
            )
            TYPE_LOADER -> PathHistoryLoaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loader,
                    parent,
                    false
                )
            )
            else -> PathHistoryEmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_paths_empty,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Only page holders are bound here; empty and loader holders set their content once, when they
     * are created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is PathHistoryViewHolder -> {
                val day = history[position]
                val holderDiffCallback = holder.diffCallback
                // The old list is read from the holder before dailyTrack is reassigned below, so
                // the diff compares what the page last held with the new day.
                holderDiffCallback.oldList = holder.adapter.dailyTrack.paths
                holderDiffCallback.newList = day.paths
                DiffUtil.calculateDiff(holderDiffCallback).dispatchUpdatesTo(holder.adapter)
                holder.adapter.dailyTrack = day
            }
        }
    }

    companion object {
        private const val TYPE_PAGE = 1
        private const val TYPE_EMPTY = 2
        private const val TYPE_LOADER = 3
    }
}
