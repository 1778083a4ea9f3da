/*
 * Supplies the view state for SettingsPresenter, returning a new SettingsView$$State on every
 * call. That object then stands between the presenter and its attached views.
 */
package ru.telvolin.search.presentation.screens.settings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SettingsView$$State`()
    }
}
