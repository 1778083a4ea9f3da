/*
 * Supplies the view state for ServicesPresenter.
 */
package ru.telvolin.search.presentation.screens.service

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

internal class `ServicesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A new ServicesView$$State is built on every call, so callers never share an instance.
        return `ServicesView$$State`()
    }
}
