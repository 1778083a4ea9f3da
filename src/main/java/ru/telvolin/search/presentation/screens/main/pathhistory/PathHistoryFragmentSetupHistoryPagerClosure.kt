/*
 * Reacts to a tap on a path in the daily list: selects that path in the presenter, loads the whole
 * day into the selected-history list scrolled to the tapped item, and switches to the expanded
 * bottom view with menu and calendar hidden.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.search.R

import timber.log.Timber

class PathHistoryFragmentSetupHistoryPagerClosure(
	private val fragment: PathHistoryFragment
) : OnDailyTrackClickListener {

	override fun onDailyTrackSelected(paths: List<PathItem>, position: Int) {
		// An out-of-range position is only logged; the rest still runs, with null values passed to
		// selectPath.
		if (paths.getOrNull(position) == null) {
			Timber.e(
				IndexOutOfBoundsException(
					"Selected track position:$position is out of day's history size:${paths.size}"
				)
			)
		}
		fragment.presenter.deselectPath()
		fragment.presenter.selectPath(paths.getOrNull(position)?.pathStanding, paths.getOrNull(position)?.pathMoving)
		(fragment.requireView().findViewById<RecyclerView>(R.id.rvSelectedHistory).adapter as? PathHistorySelectedAdapter)?.apply {
			this.paths = paths
			notifyDataSetChanged()
		}
		fragment.requireView().findViewById<RecyclerView>(R.id.rvSelectedHistory).scrollToPosition(position)
		fragment.updateMenuItemVisibility(visible = false)
		fragment.updateBottomViewsVisibility(visible = true)
		fragment.updateCalendarVisibility(visible = false)
		fragment.updateBottomHistoryCollapseState(collapsed = false)
	}
}
