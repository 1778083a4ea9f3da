/*
 * Same as the first callback: each bottom sheet state change goes to the fragment's
 * onBsBehaviorStateChanged, and slide offsets are dropped.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class PathHistoryFragmentSetupBottomSheetsClosure2(
	private val fragment: PathHistoryFragment
) : BottomSheetBehavior.BottomSheetCallback() {

	override fun onStateChanged(bottomSheet: View, newState: Int) = fragment.onBsBehaviorStateChanged(newState)

	override fun onSlide(bottomSheet: View, slideOffset: Float) {}

}
