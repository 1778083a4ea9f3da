/*
 * Shows one day's paths as rows, each with standing address, time, an icon and a connector line; a
 * row tap passes the day's path list and the row position to the listener given in the
 * constructor.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show

class PathHistoryPageAdapter(
	private val dailyTrackClickListener: OnDailyTrackClickListener
) : RecyclerView.Adapter<PathHistoryPageViewHolder>() {

	var dailyTrack = DailyTrack()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathHistoryPageViewHolder {
		return PathHistoryPageViewHolder(
			LayoutInflater.from(parent.context).inflate(
				R.layout.item_path,
				parent,
				false
			),
			onPathItemClickListener
		)
	}

	private val onPathItemClickListener = object : OnPathItemClickListener {
		override fun onPathItemClick(position: Int) {
			dailyTrackClickListener.onDailyTrackSelected(dailyTrack.paths, position)
		}
	}

	override fun getItemCount() = dailyTrack.paths.size

	override fun onBindViewHolder(holder: PathHistoryPageViewHolder, position: Int) {
		val pathItem = dailyTrack.paths[position]
		val lastPathIndex = dailyTrack.paths.size - 1
		holder.apply {
			this.pathItem = pathItem
			currentPosition = position
			tvAddress.text = pathItem.pathStanding?.addressText ?: itemView.context.getString(R.string.no_data)
			tvTime.text = pathItem.pathStanding?.intervalText
			// Three specific iconText values map to the home, work and school drawables; any other
			// value, or a null poi, gets the generic one.
			ivIcon.background = itemView.context.getDrawable(
				when (pathItem.poi?.attributes?.iconText) {
					"\uec7e" -> R.drawable.ic_home_grey
					"\uec8c" -> R.drawable.ic_work_grey
					"\uec85" -> R.drawable.ic_school_grey
					else -> R.drawable.ic_other_grey
				}
			)
			// Every row but the last shows the connector line: with 3 paths, rows 0 and 1 show it
			// and row 2 hides it.
			when (position) {
				in (Int.MIN_VALUE..(lastPathIndex - 1)) -> ivLine.show()

				else -> ivLine.hide()
			}
		}
	}
}
