/*
 * Closes the given bottom sheet on any click, whichever view was clicked.
 */
package ru.telvolin.search.presentation.screens.users.contact

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ContactFragmentDismissListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override
    fun onClick(v: View) {
        dialog.dismiss()
    }
}
