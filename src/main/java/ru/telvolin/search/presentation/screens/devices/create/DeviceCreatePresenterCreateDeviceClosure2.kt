/*
 * Forwards a creation failure to the presenter's onCreateDeviceFailure and serves as the error
 * callback.
 */
package ru.telvolin.search.presentation.screens.devices.create

class DeviceCreatePresenterCreateDeviceClosure2(
    private val presenter: DeviceCreatePresenter
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.onCreateDeviceFailure(e)
    }
}
