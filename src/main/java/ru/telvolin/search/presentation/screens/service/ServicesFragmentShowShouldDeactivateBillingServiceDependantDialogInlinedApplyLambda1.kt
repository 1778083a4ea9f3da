/*
 * Runs when the user confirms the dialog about dependent services. Only the fragment is held,
 * since no service is needed: it navigates through the presenter's router to the family access
 * screen with a true flag, then closes the dialog.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.screens.Screens

/**
 * Слушатель события с неоходимостью деактивации зависимых услуг.
 */
class ServicesFragmentShowShouldDeactivateBillingServiceDependantDialogInlinedApplyLambda1(
    private val fragment: ServicesFragment
) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        fragment.presenter.router.navigateTo(Screens.FamilyAccess(true))
        dialog.dismiss()
    }
}
