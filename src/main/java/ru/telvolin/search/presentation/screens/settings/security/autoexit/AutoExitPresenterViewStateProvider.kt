/*
 * Gives Moxy a fresh AutoExitView$$State to serve as AutoExitPresenter's viewState, through which
 * all its view calls pass.
 */
package ru.telvolin.search.presentation.screens.settings.security.autoexit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AutoExitPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AutoExitView$$State`()
}
