/*
 * Callback asking the implementer to pick subscriptions, told whether shared ones exist.
 */
package ru.telvolin.search.presentation.receivers

interface OnBillingServiceDeactivatedListener {
    fun selectNewSubscriptions(hasSharedSubscriptions: Boolean)
}
