/*
 * Stops the refresh icon's animation and re-enables the icon so it can be tapped again.
 */
package ru.telvolin.search.presentation.screens.main

import androidx.appcompat.widget.AppCompatImageView

private class ClearRefreshAnimationRunnable(private val view: AppCompatImageView) : Runnable {
    override fun run() {
        view.clearAnimation()
        view.isEnabled = true
    }
}
