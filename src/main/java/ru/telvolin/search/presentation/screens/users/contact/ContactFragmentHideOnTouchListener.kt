/*
 * Hides the keyboard from the touched view and returns false, leaving the touch unconsumed for the view's other
 * handlers.
 */
package ru.telvolin.search.presentation.screens.users.contact

import android.view.MotionEvent
import android.view.View
import ru.telvolin.search.data.room.dao.ConfigDao

internal object ContactFragmentHideOnTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        ConfigDao.DefaultImpls.hide(v)
        return false
    }
}
