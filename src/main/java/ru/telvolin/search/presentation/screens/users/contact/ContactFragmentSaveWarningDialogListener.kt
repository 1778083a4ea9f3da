/*
 * On confirmation, tells the fragment's presenter that saving was approved, then closes the alert
 * dialog, so the presenter call runs before the dialog closes.
 */
package ru.telvolin.search.presentation.screens.users.contact

import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

internal class ContactFragmentSaveWarningDialogListener(private val fragment: ContactFragment) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        fragment.presenter.onSaveApprovedClick()
        dialog.dismissInternal(false, false)
    }
}
