/*
 * Adds adapterRefresh, the checkmark redraw, to the calls BasicView already declares.
 */
package ru.telvolin.search.presentation.screens.settings.security.autoexit

import ru.telvolin.search.presentation.screens.core.BasicView

interface AutoExitView : BasicView {
    fun adapterRefresh()
}
