/*
 * A touch listener that passes the touched view to ConfigDao.DefaultImpls.hide.
 */
package ru.telvolin.search.presentation.screens.settings.profile

import android.view.MotionEvent
import android.view.View
import ru.telvolin.search.data.room.dao.ConfigDao

object ProfileFragmentOnViewCreatedClosure1x1 : View.OnTouchListener {
	override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
		ConfigDao.DefaultImpls.hide(view)
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false
	}
}
