/*
 * Gives Moxy a new ServiceDeviceView$$State on every call, to serve as ServiceDevicePresenter's
 * viewState.
 */
package ru.telvolin.search.presentation.screens.service.servicedevice

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ServiceDevicePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServiceDeviceView$$State`()
    }
}
