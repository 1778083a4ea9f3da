/*
 * Handles the first button of the repeat-request dialog: it passes the stored contact to the
 * presenter's repeat handler, then closes the dialog.
 */
package ru.telvolin.search.presentation.screens.users

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.InfoDialog

internal class RepeatDialogClickListener(private val fragment: UsersFragment, private val user: ContactInfo) :
    InfoDialog.OnDialogClickListener {
    override fun onClick(dialog: InfoDialog) {
        fragment.presenter.onRepeatDialogOkClick(user)
        dialog.dismissInternal(false, false)
    }
}
