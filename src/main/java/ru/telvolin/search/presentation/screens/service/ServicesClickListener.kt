/*
 * Declares the callbacks that ServicesAdapter passes to each ServicesViewHolder it creates;
 * implementers receive the chosen BillingService and, for switch and cancel events, the related
 * Subscription.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.Subscription

interface ServicesClickListener {
    fun onBillingServiceSwitchClickEvent(billingService: BillingService, subscription: Subscription)
    fun onBillingServiceActivateGeneralClickEvent(billingService: BillingService)
    fun onBillingServiceShouldDeactivateLightClickEvent()
    fun onBillingServiceShouldDeactivateDependantClickEvent()
    fun onBillingServiceActivateLightClickEvent(billingService: BillingService)
    fun onBillingServiceDeactivateClickEvent(billingService: BillingService)
    fun onDeactivateBillingServiceBeforeAcceptSponsorshipClick()
    fun onSponsorsClick()
    fun onSubscriptionCancelClickEvent(subscription: Subscription, billingService: BillingService)
}
