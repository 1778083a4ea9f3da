/*
 * Closes the given bottom sheet dialog when clicked and does nothing else.
 */
package ru.telvolin.search.presentation.screens.devices.create

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DeviceCreateFragmentShowAvatarDialogClosure4 (
    private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        bottomSheetDialog.dismiss()
    }
}
