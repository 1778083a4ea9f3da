/*
 * Success callback for sending a message: it hides the loader first, then shows the completed
 * state on the view.
 */
package ru.telvolin.search.presentation.screens.support.sendmessage

import io.reactivex.functions.Action

/** When message is sent**/
class SendMessagePresenterSendMessageInlinedRunLambda1(private val presenter: SendMessagePresenter) : Action {

    override fun run() {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showComplete()
    }
}
