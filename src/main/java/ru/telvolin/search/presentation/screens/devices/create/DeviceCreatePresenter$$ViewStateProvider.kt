/*
 * Supplies the MVP framework with a new DeviceCreateView$$State each time a view state is
 * requested for DeviceCreatePresenter.
 */
package ru.telvolin.search.presentation.screens.devices.create

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

@Suppress("ClassName")
open class `DeviceCreatePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DeviceCreateView$$State`()
}
