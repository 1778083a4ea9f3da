/*
 * Gives the MVP library a fresh SupportView$$State object on each call, as the presenter's view
 * state.
 */
package ru.telvolin.search.presentation.screens.support

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SupportPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SupportView$$State`()
    }
}
