/*
 * Pass-through step in the search text stream. An empty text hides the clear icon and sends null
 * geo objects; any other text shows the icon. The text is returned unchanged.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Function

internal class AddressMapPresenterAddressSearchTextChangedClosure(private val presenter: AddressMapPresenter)
    : Function<CharSequence, CharSequence> {

    override fun apply(charSequence: CharSequence): CharSequence {
        if (charSequence.isEmpty()) {
            presenter.viewState.isCleanSearchVisible(false)
            presenter.viewState.setGeoObjects(null)
        } else {
            presenter.viewState.isCleanSearchVisible(true)
        }
        return charSequence
    }
}
