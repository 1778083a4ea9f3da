/*
 * Declares two callbacks the adapter receives, one taking a chosen BillingService and one taking a
 * DeviceType.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.devices.DeviceType

interface StartServicesClickListener {
    fun onActivateBtnClickEvent(billingService: BillingService)

    fun onBtnInfoClick(deviceType: DeviceType)
}
