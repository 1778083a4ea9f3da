/*
 * Confirm handler for removing the avatar. It clears the presenter's contact avatar, passes the
 * contact's roundAvatar to the view, then closes the dialog.
 */
package ru.telvolin.search.presentation.screens.users.user

import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

class RemovePhotoDialogListener(
  private val fragment: UserFragment
) : CustomAlertDialog.OnDialogClickListener {
  override fun onClick(customAlertDialog: CustomAlertDialog) {
    with(fragment.presenter) {
      contact.avatar = ""
      // roundAvatar is read after the avatar is cleared.
      viewState.setAvatar(contact.roundAvatar)
    }
    customAlertDialog.dismiss()
  }
}
