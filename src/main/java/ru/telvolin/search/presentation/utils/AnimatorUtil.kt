package ru.telvolin.search.presentation.utils

import android.view.View

/** Short view animations. */
object AnimatorUtil {
    private const val DURATION = 200L

    @JvmStatic
    fun alpha_hide(view: View) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction { view.visibility = View.INVISIBLE }
    }

    @JvmStatic
    fun alpha_show(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION)
    }

    @JvmStatic
    fun rotate(view: View, from: Float, to: Float) {
        view.rotation = from
        view.animate().rotation(to).setDuration(DURATION)
    }
}
