package ru.telvolin.search.presentation.screens.settings.sos

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SosPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        @Suppress("UNCHECKED_CAST")
        return `SosView$$State`() as MvpViewState<out MvpView>
    }
}
