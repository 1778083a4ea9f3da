/*
 * Commands the SOS dialog accepts: closing, repainting the countdown, and reporting an error.
 */
package ru.telvolin.search.presentation.screens.more

import com.arellomobile.mvp.MvpView

interface SosDialogView : MvpView {

    fun dismissDialog()

    fun paintText(timerValue: Long)

    fun showError(throwable: Throwable)
}
