/*
 * Declares the display contract for the path-history screen on top of BasicView.
 * PathHistoryView$$State implements each method by queuing a command and forwarding it to attached
 * views. The methods cover date text and a calendar, daily tracks with a current position,
 * navigation buttons, a user and a marker, a map URL, scrolling and error dialogs.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.location.Location
import java.util.Date
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.core.BasicView

interface PathHistoryView: BasicView {

    fun bindDateText(date: String)

    fun showCalendar(date: Date)

    fun bindPaths(
        paths: List<DailyTrack>,
        currentPosition: Int
    )

    fun updateBottomNavigationButtonsVisibility(showPrevButton: Boolean, showNextButton: Boolean)

    fun showDateOutOfRangeDialog(startDate: String, endDate: String)

    fun showCommonDataErrorDialog(throwable: Throwable)

    fun bindUser(
        user: ContactInfo?
    )

    fun updateMyMarker(newLocation: Location?)

    fun wmMapLoadUrl(url: String)

    fun scrollHistoryToItem(pagePosition: Int, animated: Boolean)

    fun showPathUpdateErrorDialog(throwable: Throwable, failedPosition: Int)
}
