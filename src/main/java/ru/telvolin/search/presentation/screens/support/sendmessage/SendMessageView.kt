package ru.telvolin.search.presentation.screens.support.sendmessage

import ru.telvolin.search.presentation.screens.core.BasicView

/** [MvpView] for [SendMessageFragment] */
interface SendMessageView : BasicView {

    /** Shows that the message was sent successfully */
    fun showComplete()

    /**
     * Shows error message
     * @param message - error message
     */
    fun showErrorMessage(message: String?)

    /** Shows send form validation result */
    fun onSendFormValidationComplete(validationResult: SendFormValidationResult)

    /** Adds a screenshot to the message text */
    fun addScreenshotToText(count: Int)

}
