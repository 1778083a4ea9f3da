/*
 * Supplies a new GeozonesView$$State on each getViewState call, and GeozonesPresenter's view calls
 * go through that state.
 */
package ru.telvolin.search.presentation.screens.geozones

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `GeozonesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `GeozonesView$$State`()
    }
}
