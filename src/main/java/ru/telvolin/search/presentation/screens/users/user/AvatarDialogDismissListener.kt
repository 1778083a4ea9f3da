/*
 * Click listener that only dismisses the given bottom sheet, whichever view was clicked.
 */
package ru.telvolin.search.presentation.screens.users.user

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class AvatarDialogDismissListener(
  private val bottomSheetDialog: BottomSheetDialog
) : View.OnClickListener {
  override fun onClick(v: View) {
    bottomSheetDialog.dismiss()
  }
}
