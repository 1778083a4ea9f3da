/*
 * On each page change, hides the previous button on page 0 and the next button on page
 * historyPeriod - 1 (6 for a period of 7), then calls onPathUpdate.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import androidx.viewpager2.widget.ViewPager2

class PathHistoryFragmentSetupHistoryPagerClosure4(
	private val fragment: PathHistoryFragment
) : ViewPager2.OnPageChangeCallback() {

	override fun onPageSelected(position: Int) {
		val presenter = fragment.presenter
		presenter.viewState.updateBottomNavigationButtonsVisibility(
			showPrevButton = position > 0,
			showNextButton = position < presenter.historyPeriod - 1
		)
		fragment.presenter.onPathUpdate(position)
	}
}
