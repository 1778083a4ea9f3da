/*
 * Handles the repeat dialog's click by routing, through the fragment's presenter, to the new smart
 * device screen for the chosen contact, then dismisses the dialog.
 */
package ru.telvolin.search.presentation.screens.devices

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.screens.Screens

internal class DevicesFragmentShowRepeatDialogInlinedApplyLambda1 constructor(
    private val fragment: DevicesFragment,
    private val user: ContactInfo?
) : InfoDialog.OnDialogClickListener {

    override fun onClick(dialog: InfoDialog) {
        val currentPresenter = fragment.presenter
        // A contact with no contactType falls back to DeviceType.COLLAR, and the contact's id is
        // passed as the second argument.
        currentPresenter.router.navigateTo(
            Screens.NewSmartDevice(
                user!!.contactType ?: DeviceType.COLLAR,
                user.id
            )
        )
        dialog.dismissInternal(false, false)
    }

}
