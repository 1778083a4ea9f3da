/*
 * Error consumer for the activation chain: it hides the loader and shows the subscription-creating
 * error dialog with the thrown exception.
 */
package ru.telvolin.search.presentation.screens.service.startservices

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class StartServicesPresenterOnActivateSubscriptionClosure3<T>(private val presenter: StartServicesPresenter) :
        Consumer<Throwable> {
    override fun accept(ex: Throwable?) {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showErrorMessageDialog(
                ex,
                R.string.error_text_subscription_creating
        )
    }
}
