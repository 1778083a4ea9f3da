/*
 * Gives Moxy a new CroppView$$State instance on every getViewState call, so no view state is shared
 * between requests.
 */
package ru.telvolin.search.presentation.screens.cropp

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class CroppPresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CroppView$$State`()
    }
}
