/*
 * Each call returns a new PinView$$State, the view state the MVP library uses for PinPresenter.
 */
package ru.telvolin.search.presentation.screens.pin

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PinPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `PinView$$State`()

}
