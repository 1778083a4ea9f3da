/*
 * Handles calendar taps and month scrolls on the history screen: a tapped day inside the
 * presenter's history window moves the history pager to that day, a day outside it opens a dialog
 * with the allowed range, and scrolling months rewrites the month header.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.github.sundeepk.compactcalendarview.CompactCalendarView

import java.util.Date

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.minusDay
import ru.telvolin.search.presentation.utils.DateTimeUtil

import timber.log.Timber

class PathHistoryFragmentSetupCalendarClosure(private val fragment: PathHistoryFragment) : CompactCalendarView.CompactCalendarViewListener {

	override fun onDayClick(dateClicked: Date) {
		val presenter = fragment.presenter
		val viewPager = fragment.requireView().findViewById<ViewPager2>(R.id.vpHistory)
		val currentPosition = viewPager.currentItem
		// The oldest allowed day is today minus historyPeriod - 1 days; with historyPeriod 7 it is
		// six days ago, so seven days in all.
		val borderDate = minusDay(DateTimeUtil.getNowDate(), presenter.historyPeriod - 1)
		val isDateInFuture = DateTimeUtil.isFuture(dateClicked)
		// Any time on the border day itself counts as inside the window; only earlier days are
		// out.
		val isDateOutOfBorder = !DateTimeUtil.isSameDay(dateClicked, borderDate) && dateClicked < borderDate
		// Lazy so presenter.dates is indexed only after the empty check below has passed.
		val isSameDayAsInPager by lazy { DateTimeUtil.isSameDay(dateClicked, presenter.dates[currentPosition]) }
		if (presenter.dates.isNullOrEmpty()) Timber.e(IllegalStateException("History dates can't be empty"))
		else if (isDateInFuture || isDateOutOfBorder) {
			val formatStartDate = DateTimeUtil.toFormatOnlyDateText(borderDate)
			val formatEndDate = DateTimeUtil.toFormatOnlyDateText(presenter.dates[presenter.dates.size - 1])
			presenter.viewState.showDateOutOfRangeDialog(formatStartDate, formatEndDate)
		} else if (!isSameDayAsInPager) {
			val position = presenter.findIndexForDateRecursive(
				dates = presenter.dates,
				date = dateClicked,
				from = 0,
				to = presenter.dates.size - 1
			)
			presenter.viewState.scrollHistoryToItem(position, false)
		}
	}

	override fun onMonthScroll(firstDayOfNewMonth: Date) {
		val tvDate = fragment.view?.findViewById<View?>(R.id.bottomDialog)
			?.findViewById<TextView?>(R.id.tvDateMonth)
		tvDate?.let {
			val formatMonth = DateTimeUtil.toFormatMonthAndYearText(firstDayOfNewMonth)
			it.text = formatMonth.capitalize()
		}
	}
}
