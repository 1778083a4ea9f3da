/*
 * Handles any failure in the changeSubscription chain by hiding the loader and showing the
 * sponsor-persons-updating error text.
 */
package ru.telvolin.search.presentation.screens.users.contact

import io.reactivex.functions.Consumer
import ru.telvolin.search.R

class ContactPresenterChangeSubscriptionClosure3(private val presenter: ContactPresenter) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showErrorMessageDialog(e, R.string.error_text_sponsor_persons_updating)
    }

}
