/*
 * Confirms avatar removal by first saving the name typed in etName. It then clears the stored
 * avatar to an empty string and calls updateOwner with that avatar, the current name and the
 * owner's msisdn.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import androidx.appcompat.widget.AppCompatEditText
import ru.telvolin.search.R
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

class RemoveAvatarDialogListener(private val fragment: ProfileEditFragment) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        // requireView throws if the fragment's view no longer exists.
        fragment.presenter.onUserNameCommit(fragment.requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString())
        fragment.presenter.currentAvatarState  = ""
        fragment.presenter.updateOwner("", fragment.presenter.currentNameState, fragment.presenter.ownerUser?.msisdn)
        dialog.dismissInternal(false, false)
    }
}
