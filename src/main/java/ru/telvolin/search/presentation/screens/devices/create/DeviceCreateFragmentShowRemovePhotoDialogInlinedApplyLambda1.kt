/*
 * On confirming photo removal, replaces the presenter's state with a copy whose avatarUrl is null
 * and whose other fields are unchanged, then dismisses the dialog.
 */
package ru.telvolin.search.presentation.screens.devices.create

import ru.telvolin.search.presentation.dialogs.CustomAlertDialog

internal class DeviceCreateFragmentShowRemovePhotoDialogInlinedApplyLambda1(
    private val fragment: DeviceCreateFragment
) : CustomAlertDialog.OnDialogClickListener {
    override fun onClick(dialog: CustomAlertDialog) {
        val currentPresenter = fragment.presenter
        currentPresenter.state = currentPresenter.state.copy(
            avatarUrl = null
        )
        dialog.dismissInternal(false, false)
    }
}
