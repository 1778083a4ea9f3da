/*
 * Handles the second button of the canceled-contact dialog: it opens the fragment's remove-user
 * dialog for the stored contact, then closes this dialog.
 */
package ru.telvolin.search.presentation.screens.users

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.InfoDialog

internal class UserCanceledDialogClickListener(
    private val fragment: UsersFragment,
    private val user: ContactInfo
) : InfoDialog.OnDialogClickListener {
    override fun onClick(dialog: InfoDialog) {
        fragment.showRemoveUserDialog(user)
        dialog.dismissInternal(false, false)
    }
}
