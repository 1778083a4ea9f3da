/*
 * Handles the invite dialog's first button: it asks the presenter to invite the stored user id,
 * then closes the dialog.
 */
package ru.telvolin.search.presentation.screens.users

import ru.telvolin.search.presentation.dialogs.InfoDialog

internal class UserInviteDialogClickListener(
    private val fragment: UsersFragment,
    private val userId: String
) : InfoDialog.OnDialogClickListener {
    override fun onClick(dialog: InfoDialog) {
        fragment.presenter.inviteUser(userId)
        dialog.dismissInternal(false, false)
    }
}
