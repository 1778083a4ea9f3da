/*
 * Handles a click in the repeat dialog by routing, through the fragment's presenter router, to the
 * SendMessage screen, and then dismisses the dialog.
 */
package ru.telvolin.search.presentation.screens.devices

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.screens.Screens

internal class DevicesFragmentShowRepeatDialogInlinedApplyLambda2 constructor(
    private val fragment: DevicesFragment,
    info: ContactInfo?
) : InfoDialog.OnDialogClickListener {

    override fun onClick(dialog: InfoDialog) {
        fragment.presenter.router.navigateTo(Screens.SendMessage)
        dialog.dismissInternal(false, false)
    }

}
