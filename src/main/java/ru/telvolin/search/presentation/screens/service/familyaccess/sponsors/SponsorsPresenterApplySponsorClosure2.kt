/*
 * Handles a failed sponsor apply: it stops the progress loader and shows the emitted Throwable
 * with the sponsor apply error text.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class SponsorsPresenterApplySponsorClosure2(private val presenter: SponsorsPresenter) : Consumer<Any> {

    override fun accept(error: Any?) {
        presenter.viewState.hideProgressLoader()
        presenter.viewState.showErrorMessageDialog(error as Throwable, R.string.error_text_sponsor_persons_apply)
    }
}
