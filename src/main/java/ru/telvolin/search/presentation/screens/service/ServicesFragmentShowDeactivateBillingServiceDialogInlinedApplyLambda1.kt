/*
 * Runs when the user confirms deactivating a billing service. If a service was supplied, the
 * presenter deactivates it and removes the subscription using the deactivation result, and then
 * the dialog closes.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

/**
 * Слушатель события деактивации услуги.
 */
class ServicesFragmentShowDeactivateBillingServiceDialogInlinedApplyLambda1(
    private val fragment: ServicesFragment,
    private val billingService: BillingService?
) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        with(fragment.presenter) {
            // A null service skips all presenter work, but the dialog is still dismissed below.
            billingService?.let {
                removeSubscription(
                    subscriptions,
                    analytics,
                    it,
                    subscriptions.deactivate(it)
                )
            }
        }
        dialog.dismiss()
    }
}
