/*
 * Supplies Moxy with the view state for this presenter; every call builds a new
 * ConfidentialityView$$State instance.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ConfidentialityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConfidentialityView$$State`()
    }
}
