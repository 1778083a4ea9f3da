/*
 * When a bottom sheet dialog is shown, sets its peek height to the sheet's full current height so
 * the collapsed sheet shows all its content, then asks the layout above the coordinator to
 * relayout.
 */
package ru.telvolin.search.presentation.screens.core

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.search.R

object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast throws if this listener is attached to anything other than a BottomSheetDialog.
        val bottomSheetDialog = di as BottomSheetDialog

        val bottomSheetInternal =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            val viewParent = bottomSheetInternal.parent

            viewParent as CoordinatorLayout

            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            // The false argument applies the new peek height without animating.
            behavior.setPeekHeight(bottomSheetInternal.height, false)
            viewParent.parent.requestLayout()
        }
    }
}
