/*
 * A dialog button handler that runs the given accept action and then dismisses the dialog.
 */
package ru.telvolin.search.presentation.screens.main

import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

private class ConfirmationClickListener(private val onAccepted: () -> Unit) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        onAccepted()
        // Dismissal comes after the action, so the action runs while the dialog is still showing.
        dialog.dismissInternal(false, false)
    }
}
