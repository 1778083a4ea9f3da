/*
 * Handles an error in the cancel chain: it stops the progress loader and shows the throwable with
 * the subscription cancel error text.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class SponsorsPresenterOnCancelDependantSubscriptionClosure4(
    private val presenter: SponsorsPresenter
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showErrorMessageDialog(error, R.string.error_text_subscription_canceling)
    }
}
