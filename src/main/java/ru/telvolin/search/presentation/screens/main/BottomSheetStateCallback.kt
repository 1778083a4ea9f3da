/*
 * Keeps the main screen's controls in step with the contact bottom sheet. A shade shows whenever
 * the sheet is less than fully open. Each settled state then decides whether the floating buttons
 * and the add-new hint are visible.
 */
package ru.telvolin.search.presentation.screens.main

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.show

internal class BottomSheetStateCallback(private val fragment: MainFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The float is compared exactly, so only a fully expanded sheet (offset 1) hides the
        // shade; any smaller offset shows it.
        if (slideOffset == 1f) fragment.view?.findViewById<View>(R.id.viewShade)?.conceal()
        else fragment.view?.findViewById<View>(R.id.viewShade)?.show()
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        with(fragment.viewLifecycleOwner) {
            // Work runs in the view lifecycle's scope, so it waits until the view is at least
            // created and is cancelled along with the view.
            lifecycleScope.launchWhenCreated {
                // The navigation bar is shown for every state, including settling, which otherwise
                // changes nothing.
                fragment.container.showNavigationBar()
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        fragment.hideFabControls()
                        fragment.hideAddNewInfo()
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Expanding scrolls the sheet's content back to its top; requireView
                        // throws if the fragment has no view.
                        fragment.requireView().findViewById<NestedScrollView>(R.id.scrollBottom).scrollY = 0
                        fragment.hideFabControls()
                        fragment.hideAddNewInfo()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Hiding the sheet drops the selected user, stops any refresh spin,
                        // re-enables the refresh icon and clears the name, so nothing stale shows
                        // next time.
                        fragment.presenter.deselectUser()
                        fragment.view?.findViewById<AppCompatImageView>(R.id.ivRefresh)?.run {
                            if (animation != null) clearAnimation()
                            isEnabled = true
                        }
                        fragment.view?.findViewById<TextView>(R.id.tvName)?.run { text = "" }
                        fragment.showFabControls()
                        fragment.showAddNewInfo()
                    }
                    // A partly open sheet keeps the floating buttons usable but still hides the
                    // add-new hint.
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        fragment.requireView().findViewById<NestedScrollView>(R.id.scrollBottom).scrollY = 0
                        fragment.showFabControls()
                        fragment.hideAddNewInfo()
                    }
                }
            }
        }
    }
}
