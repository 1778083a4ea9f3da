/*
 * Sets the bottom sheet's peek height so that the collapsed sheet shows everything down to the
 * given view, with room for the navigation bar.
 */
package ru.telvolin.search.presentation.screens.main

import android.view.View

private class ContactCardPreDrawRunnable(
        private val view: View,
        private val fragment: MainFragment,
        private val navigationBarHeight: Int
) : Runnable {
    override fun run() {
        val h = view.top + navigationBarHeight
        val parent = view.parent as? View
        // The view's top is relative to its parent, so the parent's top is added; for example 120
        // + 48 + 300 gives 468. If the parent is not a View, it adds 0.
        val h2 = h + (parent?.top ?: 0)

        fragment.bottomSheetBehavior.setPeekHeight(h2, true)
    }
}
