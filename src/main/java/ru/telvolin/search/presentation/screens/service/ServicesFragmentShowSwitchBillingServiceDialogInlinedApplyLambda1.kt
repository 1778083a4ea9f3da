/*
 * Runs when the user confirms switching a subscription. The presenter's subscriptions swap the
 * stored subscription to the stored billing service, and the swap result goes to
 * updateSubscription together with local data and analytics before the dialog closes.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

/**
 * Слушатель смены подписки на другую услугу.
 */
class ServicesFragmentShowSwitchBillingServiceDialogInlinedApplyLambda1(
    private val fragment: ServicesFragment,
    private val billingService: BillingService,
    private val subscription: Subscription
) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        with(fragment.presenter) {
            // swap is the final argument, so it runs before updateSubscription is entered.
            updateSubscription(
                subscriptions,
                localData,
                analytics,
                billingService,
                subscriptions.swap(subscription, billingService)
            )
        }
        dialog.dismiss()
    }
}
