/*
 * Confirm handler for the light service activation dialog. It passes the stored billing service to
 * the fragment's presenter for activation and then closes the dialog.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

/**
 * Слушатель события активации услуги с типом светлый.
 */
class ServicesFragmentShowActivateBillingServiceLightDialogInlinedApplyLambda1(
    private val fragment: ServicesFragment,
    private val billingService: BillingService
) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        fragment.presenter.onActivateSubscription(billingService)
        // Dismissing last keeps the dialog open until the presenter call returns.
        dialog.dismiss()
    }
}
