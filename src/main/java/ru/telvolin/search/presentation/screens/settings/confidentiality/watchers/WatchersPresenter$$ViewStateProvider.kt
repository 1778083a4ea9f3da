/*
 * Supplies the view state for the watchers presenter; each getViewState call builds a new
 * WatchersView$$State, which records view commands and forwards them to attached views.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WatchersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WatchersView$$State`()
    }
}
