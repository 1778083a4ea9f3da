/*
 * Error consumer for search: discards the throwable and sends null, so the view shows no results.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Consumer

internal class AddressMapPresenterAddressSearchTextChangedClosure6(private val presenter: AddressMapPresenter) : Consumer<Throwable?> {

    override fun accept(e: Throwable?) {
        presenter.viewState.setGeoObjects(null)
    }
}
