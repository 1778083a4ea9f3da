/*
 * Function object that forwards a successful device-creation response to the presenter's
 * onCreateDeviceSuccess and serves as the success callback.
 */
package ru.telvolin.search.presentation.screens.devices.create

import ru.telvolin.search.data.models.devices.DeviceCreateResponse

class DeviceCreatePresenterCreateDeviceClosure(
    private val presenter: DeviceCreatePresenter
) : (DeviceCreateResponse) -> Unit {
    override fun invoke(response: DeviceCreateResponse) {
        presenter.onCreateDeviceSuccess(response)
    }
}
