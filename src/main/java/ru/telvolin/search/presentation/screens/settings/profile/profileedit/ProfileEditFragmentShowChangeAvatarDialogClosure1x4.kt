/*
 * Closes the given bottom sheet when clicked, whatever view was tapped, even a null one; it keeps
 * no other state.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class ProfileEditFragmentShowChangeAvatarDialogClosure1x4(private val bottomSheetDialog: BottomSheetDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        bottomSheetDialog.dismiss()
    }
}
