/*
 * Touch listener that calls ConfigDao's hide on the touched view and returns false, so the touch
 * is not consumed and the view still handles it.
 */
package ru.telvolin.search.presentation.screens.users.user

import android.view.MotionEvent
import android.view.View

import ru.telvolin.search.data.room.dao.ConfigDao

object UserFragmentTouchListener : View.OnTouchListener {
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    ConfigDao.DefaultImpls.hide(v)
    return false
  }
}
