/*
 * Gives Moxy a new AddressEditView$$State whenever AddressEditPresenter needs a view state to
 * queue its commands.
 */
package ru.telvolin.search.presentation.screens.addresses.edit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AddressEditPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AddressEditView$$State`()
    }
}
