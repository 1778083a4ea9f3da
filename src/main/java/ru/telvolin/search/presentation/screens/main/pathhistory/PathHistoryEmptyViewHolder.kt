/*
 * Holder for a day without paths that fills its title and description text when it is constructed.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R

class PathHistoryEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The text is fixed, so the adapter never rebinds this holder.
     */
    init {
        view.findViewById<TextView>(R.id.tvEmptyMain).apply {
            setText(
                R.string.path_history_bottom_empty_title
            )
        }
        view.findViewById<TextView>(R.id.tvEmptySub).apply {
            setText(
                R.string.path_history_bottom_empty_description
            )
        }
    }

}
