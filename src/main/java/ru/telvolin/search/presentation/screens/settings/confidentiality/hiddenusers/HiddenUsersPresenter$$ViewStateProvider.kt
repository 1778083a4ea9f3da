/*
 * Returns a fresh HiddenUsersView$$State from every getViewState call, giving the presenter a
 * state object that records the commands sent to its views.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `HiddenUsersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `HiddenUsersView$$State`()
    }
}
