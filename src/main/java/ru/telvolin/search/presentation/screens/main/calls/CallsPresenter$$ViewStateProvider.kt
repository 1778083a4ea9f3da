/*
 * Supplies the view state for CallsPresenter: each getViewState call builds and returns a new
 * CallsView$$State instance.
 */
package ru.telvolin.search.presentation.screens.main.calls

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CallsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<*> {
        return `CallsView$$State`()
    }
}
