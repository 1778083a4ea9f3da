/*
 * Gives PowerSaveModePresenter a new PowerSaveModeView$$State on each getViewState call, and all
 * of the presenter's view calls pass through that object.
 */
package ru.telvolin.search.presentation.screens.settings.powersavemode

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Сгенерированный класс.
 */
class `PowerSaveModePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PowerSaveModeView$$State`()
    }

}
