/*
 * On confirmation, clears the avatar of the presenter's user, pushes the user's roundAvatar to the
 * view through the view state, then closes the alert dialog.
 */
package ru.telvolin.search.presentation.screens.users.contact

import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

internal class ContactFragmentRemovePhotoDialogListener(private val fragment: ContactFragment) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        val presenter = fragment.presenter
        presenter.mUser.avatar = ""
        presenter.mViewStateAsView.setAvatar(presenter.mUser.roundAvatar)
        dialog.dismissInternal(false, false)
    }
}
