/*
 * Hides the touched view and returns false, leaving the touch unconsumed for the view's other
 * handlers.
 */
package ru.telvolin.search.presentation.screens.users.contact

import android.view.MotionEvent
import android.view.View

internal object ContactFragmentHideOnTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.hide()
        return false
    }
}
