/*
 * Declares the favorites screen's view contract, adding an adapter refresh call.
 */
package ru.telvolin.search.presentation.screens.settings.favorite

import ru.telvolin.search.presentation.screens.core.BasicView

interface FavoriteView : BasicView {
    fun adapterRefresh()
}
