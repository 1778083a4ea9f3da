/*
 * Runs when the user confirms the light deactivation dialog. It looks for a LIGHT billing service
 * among the presenter's billing services, deactivates it and removes its subscription, then closes
 * the dialog.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.data.models.billing.TypeEnum
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

/**
 * Слушатель события с необходимостью деактивации услуги для светлого типа.
 */
class ServicesFragmentShowShouldDeactivateBillingServiceLightDialogInlinedApplyLambda1(
    private val fragment: ServicesFragment
) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        with(fragment.presenter) {
            // Nulls are dropped and only the first LIGHT entry is used. For example, [null, other,
            // LIGHT a, LIGHT b] yields a, and b is left untouched.
            val shouldDeactivateBillingServiceLight = billingServices.all
                .filterNotNull()
                .firstOrNull { it.type == TypeEnum.LIGHT }
            // With no LIGHT entry nothing is removed, yet the dialog still closes.
            shouldDeactivateBillingServiceLight?.let {
                removeSubscription(
                    subscriptions,
                    analytics,
                    shouldDeactivateBillingServiceLight,
                    subscriptions.deactivate(shouldDeactivateBillingServiceLight)
                )
            }
        }
        dialog.dismiss()
    }
}
