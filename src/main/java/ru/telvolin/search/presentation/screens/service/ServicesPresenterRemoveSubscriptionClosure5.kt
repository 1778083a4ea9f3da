/*
 * Error handler for subscription removal that first hides the progress loader, then shows an error
 * dialog built from the throwable and the subscription-canceling message.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

internal class ServicesPresenterRemoveSubscriptionClosure5(private val presenter: ServicesPresenter) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showErrorMessageDialog(it, R.string.error_text_subscription_canceling)
    }
}
