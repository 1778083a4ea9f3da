/*
 * Handles the first button of the refused-request dialog: it sends the stored contact to the same
 * presenter repeat handler the plain repeat dialog uses, then closes the dialog.
 */
package ru.telvolin.search.presentation.screens.users

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.InfoDialog

internal class RepeatRefusedDialogClickListener(private val fragment: UsersFragment, private val user: ContactInfo) :
    InfoDialog.OnDialogClickListener {
    override fun onClick(dialog: InfoDialog) {
        fragment.presenter.onRepeatDialogOkClick(user)
        dialog.dismissInternal(false, false)
    }
}
