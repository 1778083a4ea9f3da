/*
 * A Runnable that sets the given view to GONE when run, taking it out of layout.
 */
package ru.telvolin.search.presentation.extensions

import android.view.View

class ViewExtHideAnimationClosure(private val view: View) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
