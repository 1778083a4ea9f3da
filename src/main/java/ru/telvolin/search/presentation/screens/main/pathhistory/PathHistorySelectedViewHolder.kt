/*
 * Holds one row's views and its bound item, and the row's click reports that item to the listener.
 * The adapter sets pathItem on each bind, so a click refers to the item currently shown.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.search.R

class PathHistorySelectedViewHolder(
    itemView: View,
    val pathItemClickListener: OnSelectedPathItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    val tvAddress = itemView.findViewById<TextView>(R.id.tvPathName)
    val tvTime = itemView.findViewById<TextView>(R.id.tvPathTime)
    val ivIcon = itemView.findViewById<ImageView>(R.id.ivPathIcon)

    var pathItem: PathItem? = null


    /**
     * Before the first bind pathItem is null, and a click does nothing.
     */
    val clickListener = View.OnClickListener {
        pathItem?.let { pathItemClickListener.onSelectedPathItemClick(it) }
    }

    init {
        itemView.setOnClickListener(clickListener)
    }

}
