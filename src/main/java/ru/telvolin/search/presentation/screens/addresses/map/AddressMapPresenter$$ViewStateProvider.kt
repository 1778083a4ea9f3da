/*
 * Gives Moxy the view state for this presenter; each call returns a new AddressMapView$$State
 * instance.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

internal class `AddressMapPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<AddressMapView> {
        return `AddressMapView$$State`()
    }
}
