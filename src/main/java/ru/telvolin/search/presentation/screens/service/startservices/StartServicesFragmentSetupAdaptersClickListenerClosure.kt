/*
 * Routes two list click events to the fragment: activation opens its subscription dialog, and the
 * info button navigates through the presenter's router to the device type's screen.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.Screens

class StartServicesFragmentSetupAdaptersClickListenerClosure(private val fragment: StartServicesFragment)
    : StartServicesClickListener {
    override fun onActivateBtnClickEvent(service: BillingService) {
        fragment.showActivateSubscriptionDialog(service)
    }

    override fun onBtnInfoClick(type: DeviceType) {
        fragment.presenter.router.navigateTo(Screens.ServiceDevice(type))
    }
}
