/*
 * Supplies view state for the geozone presenter, returning a new GeozoneView$$State on each call.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `GeozonePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `GeozoneView$$State`()
    }
}
