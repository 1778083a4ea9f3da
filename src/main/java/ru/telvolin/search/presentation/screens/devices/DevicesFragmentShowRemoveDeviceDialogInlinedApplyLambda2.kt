/*
 * Handles the remove-device dialog being dismissed by asking the fragment's adapter, if it exists,
 * to rebind every row, so the list is redrawn however the dialog closed.
 */
package ru.telvolin.search.presentation.screens.devices

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment

internal class DevicesFragmentShowRemoveDeviceDialogInlinedApplyLambda2 constructor(private val fragment: DevicesFragment,
                                                       info: ContactInfo?) : BasicDialogFragment.OnDialogDismissListener {

    override fun onDismiss(dialog: BasicDialogFragment) {
        fragment.mAdapter?.notifyDataSetChanged()
    }
}
