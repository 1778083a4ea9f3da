/*
 * A tap on a selected-history item clears the current path selection, then selects that item's
 * standing and moving paths.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

class PathHistoryFragmentSetupSelectedHistoryRecyclerClosure(
	private val fragment: PathHistoryFragment
) : OnSelectedPathItemClickListener {

	override fun onSelectedPathItemClick(item: PathItem) {
		fragment.presenter.deselectPath()
		fragment.presenter.selectPath(item.pathStanding, item.pathMoving)
	}
}
