/*
 * Lists the calls a presenter can make on the paths-history screen: the calendar button and its
 * events, the path list, loading a path URL, collapse handling and path clicks.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import java.util.Date

import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.presentation.screens.core.BasicView
import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem

interface LegacyPathsHistoryView : BasicView {

    fun showCalendarButton(showCalendar: Boolean)
    fun swapPaths(paths: List<PathItem>)
    fun addEvent(date: Date)
    fun calendarRemoveAllEvents()
    fun wmLoadPathUrl(url: String)
    fun onCollapseEvent()
    fun onPathClick(pathPosition: Int, standing: Path, moving: Path?)
}
