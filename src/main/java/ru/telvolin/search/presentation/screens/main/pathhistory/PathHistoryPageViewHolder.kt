/*
 * Holds the views of one path row and the item and position bound to it.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R

class PathHistoryPageViewHolder(
	view: View,
	private val onPathItemClickListener: OnPathItemClickListener
) : RecyclerView.ViewHolder(view) {

	init {
		// The listener reads currentPosition at click time, so the position from the latest bind
		// is the one reported; it is 0 until first bound.
		view.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) = onPathItemClickListener.onPathItemClick(currentPosition)
		})
	}

	var pathItem: PathItem? = null
	var currentPosition = 0

	val tvAddress: TextView = view.findViewById(R.id.tvPathName)
	val tvTime: TextView = view.findViewById(R.id.tvPathTime)
	val ivIcon: ImageView = view.findViewById(R.id.ivPathIcon)
	val ivLine: ImageView = view.findViewById(R.id.ivPathLine)
}
