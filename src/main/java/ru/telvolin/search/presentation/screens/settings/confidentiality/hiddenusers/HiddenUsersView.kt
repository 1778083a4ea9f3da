/*
 * Adds to BasicView the adapterRefresh call that the presenter closures send through the view
 * state.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import ru.telvolin.search.presentation.screens.core.BasicView

interface HiddenUsersView : BasicView {
    fun adapterRefresh()
}
