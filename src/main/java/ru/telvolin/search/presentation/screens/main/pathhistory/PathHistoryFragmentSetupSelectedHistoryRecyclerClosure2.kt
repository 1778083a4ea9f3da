/*
 * When the selected-history list stops scrolling, finds the item the fragment's snap helper
 * snapped to and selects its path in the presenter for the day shown in the history pager.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ru.telvolin.search.R

class PathHistoryFragmentSetupSelectedHistoryRecyclerClosure2(
	private val fragment: PathHistoryFragment
) : RecyclerView.OnScrollListener() {

	/**
	 * Last day and item acted on; -1 means none yet, so the first idle snap always selects.
	 */
	private var lastDailyTrackPosition = -1
	private var lastPathItemPosition = -1

	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		if (newState != RecyclerView.SCROLL_STATE_IDLE) return
		val dailyTrackPosition = fragment
			.requireView()
			.findViewById<ViewPager2>(R.id.vpHistory)
			.currentItem
		val pathItemPosition = recyclerView.layoutManager
			?.let { layoutManager -> fragment.selectedHistorySnapHelper?.findSnapView(layoutManager) }
			?.let { pathItemView -> recyclerView.getChildAdapterPosition(pathItemView) } ?: -1
		if (pathItemPosition < 0) return
		if (lastDailyTrackPosition != dailyTrackPosition || lastPathItemPosition != pathItemPosition) {
			lastDailyTrackPosition = dailyTrackPosition
			lastPathItemPosition = pathItemPosition
			fragment.presenter.apply {
				val pathItem = history[dailyTrackPosition].paths[pathItemPosition]
				deselectPath()
				selectPath(pathItem.pathStanding, pathItem.pathMoving)
			}
		}
	}
}
