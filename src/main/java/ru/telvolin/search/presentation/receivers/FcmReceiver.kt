/*
 * Turns a billing-service-deactivated broadcast into a call on an optional listener, passing
 * whether shared subscriptions exist. An instance built without a listener accepts such an intent
 * but does nothing with it.
 */
package ru.telvolin.search.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * FCM Broadcast Receiver
 *
 */
internal class FcmReceiver(

    private val billingServiceDeactivatedListener: OnBillingServiceDeactivatedListener? = null

) : BroadcastReceiver() {

    companion object {

        // Actions
        internal const val ACTION_BILLING_SERVICE_DEACTIVATED =
            "ru.telvolin.search.presentation.receivers.FcmReceiver.ACTION_BILLING_SERVICE_DEACTIVATED"

        // extras
        internal const val EXTRA_HAS_SHARED_SUBSCRIPTIONS =
            "ru.telvolin.search.presentation.receivers.FcmReceiver.EXTRA_HAS_SHARED_SUBSCRIPTIONS"
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent ends handling early; the context is never used.
        intent ?: return

        when (intent.action) {

            // A missing extra reads as false, and any other action falls through the when and is
            // ignored.
            ACTION_BILLING_SERVICE_DEACTIVATED ->
                billingServiceDeactivatedListener?.selectNewSubscriptions(
                    hasSharedSubscriptions =
                    intent.getBooleanExtra(EXTRA_HAS_SHARED_SUBSCRIPTIONS, false))
        }
    }

}
