/*
 * Holds the outcome of cancelling a subscription: the chosen billing service, if any, and whether
 * it succeeded.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import ru.telvolin.search.data.models.billing.BillingService

data class CancelSubscriptionResult(
    val selectedBillingService: BillingService? = null,
    val isSuccessful: Boolean = false
)
