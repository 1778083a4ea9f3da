/*
 * Supplies the Moxy view state for StartServicesPresenter: each getViewState call returns a new
 * StartServicesView$$State instance.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `StartServicesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StartServicesView$$State`()
    }
}
