package ru.telvolin.search.presentation.screens.settings.profile

import android.view.MotionEvent
import android.view.View

object ProfileFragmentOnViewCreatedClosure1x1 : View.OnTouchListener {
	override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
		view.hide()
		return false
	}
}
