/*
 * Gives Moxy a new AddressView$$State each time it asks, so every AddressPresenter gets its own
 * command queue between it and its views.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddressPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressView$$State`()
    }
}
