/*
 * Supplies the view state for ErrorPresenter; each getViewState call builds a new
 * ErrorView$$State.
 */
package ru.telvolin.search.presentation.screens.error

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * The [ErrorPresenter] view state provider.
 */
open class `ErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ErrorView$$State`()
    }
}
