package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Function

internal class AddressMapPresenterAddressSearchTextChangedClosure4(private val presenter: AddressMapPresenter,
                                      private val lat: Double?,
                                      private val lon: Double?): Function<String, Any> {

    override fun apply(search: String): Any {
        return presenter.geos.reverseGeocoding(search, lat, lon)
    }
}
