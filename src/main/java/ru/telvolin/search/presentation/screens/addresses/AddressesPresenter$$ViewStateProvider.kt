/*
 * Supplies the addresses presenter's view state: every call builds a new AddressesView$$State,
 * which records and forwards view commands.
 */
package ru.telvolin.search.presentation.screens.addresses

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddressesPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressesView$$State`()
    }
}
