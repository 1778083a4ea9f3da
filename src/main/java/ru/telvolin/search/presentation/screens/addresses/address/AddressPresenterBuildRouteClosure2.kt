/*
 * Error handler for buildRoute: treats the item as a Throwable and shows it with the routing error
 * text; SkipStrategy drops that dialog when no view is attached.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class AddressPresenterBuildRouteClosure2<T>(private val presenter: AddressPresenter): Consumer<T> {
    override fun accept(o: T) {
        (o as Throwable).let {
            presenter.viewState.showErrorMessageDialog(it, R.string.error_text_routing)
        }
    }
}
