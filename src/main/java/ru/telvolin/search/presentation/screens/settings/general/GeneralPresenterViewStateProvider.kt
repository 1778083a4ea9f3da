/*
 * Supplies Moxy with a new GeneralView$$State each time it is asked; the presenter then reaches
 * its views through that state.
 */
package ru.telvolin.search.presentation.screens.settings.general

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GeneralPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Creates state of [GeneralPresenter]
     *
     * @return created state
     */

    override fun getViewState(): MvpViewState<out MvpView> {
        return `GeneralView$$State`()
    }
}
