/*
 * Error handler for subscription update that logs the throwable wrapped in
 * UpdateSubscriptionException, hides the progress loader and shows an error dialog with the
 * subscription-creating message.
 */
package ru.telvolin.search.presentation.screens.service

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

import timber.log.Timber

internal class ServicesPresenterUpdateSubscriptionClosure5(private val presenter: ServicesPresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(ServicesPresenter.UpdateSubscriptionException(t))
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showErrorMessageDialog(t, R.string.error_text_subscription_creating)
    }
}
