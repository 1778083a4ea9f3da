/*
 * Provides the view state for DependantsPresenter: each getViewState call returns a new
 * `DependantsView$$State` instance.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.dependants

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `DependantsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DependantsView$$State`()
    }
}
