/*
 * Supplies a new AuthorisationView$$State as the view state that buffers the presenter's commands
 * to AuthorisationView.
 */
package ru.telvolin.search.presentation.screens.autorisation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AuthorisationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorisationView$$State`()
    }
}
