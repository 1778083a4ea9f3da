/*
 * Screen contract that adds date-string updates and Date-filtered adapter refreshes to BasicView.
 */
package ru.telvolin.search.presentation.screens.main.calls

import java.util.Date
import ru.telvolin.search.presentation.screens.core.BasicView

interface CallsView : BasicView {
    fun updateDateString()

    fun refreshAdapters(filter: Date)
}
