/*
 * Runs when the user confirms cancelling a subscription. It asks the presenter's subscriptions to
 * cancel the stored subscription, then hands that result and the billing service to
 * removeSubscription, and finally closes the dialog.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

/**
 * Слушатель отмены подписки.
 */
class ServicesFragmentShowCancelSubscriptionDialogInlinedApplyLambda1(
    private val fragment: ServicesFragment,
    private val billingService: BillingService,
    private val subscription: Subscription
) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        with(fragment.presenter) {
            // Arguments are evaluated left to right, so cancel has already run before
            // removeSubscription starts and receives its return value as the last argument.
            removeSubscription(
                subscriptions,
                analytics,
                billingService,
                subscriptions.cancel(subscription)
            )
        }
        dialog.dismiss()
    }
}
