/*
 * Error callback for sending a message: it always hides the loader, then shows the network dialog
 * for an IOException and otherwise a generic error message with null text.
 */
package ru.telvolin.search.presentation.screens.support.sendmessage

import io.reactivex.functions.Consumer
import java.io.IOException

/** When error occurred **/
class SendMessagePresenterSendMessageInlinedRunLambda2(private val presenter: SendMessagePresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable) {

        val currentError = error
        presenter.viewState.hideProgressLoader()

        if (currentError is IOException) {
            presenter.viewState.showNetworkErrorDialog()
        } else {
            presenter.viewState.showErrorMessage(null)
        }
    }
}
