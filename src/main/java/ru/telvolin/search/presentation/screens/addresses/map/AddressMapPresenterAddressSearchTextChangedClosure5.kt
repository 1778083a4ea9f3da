/*
 * Success consumer for search results: forwards the list, or null, to the view state, which keeps
 * the latest list for replay.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Consumer

import ru.telvolin.search.data.models.geo.GeoObject

internal class AddressMapPresenterAddressSearchTextChangedClosure5(private val presenter: AddressMapPresenter) : Consumer<ArrayList<GeoObject>?> {
    override fun accept(geoObjects: ArrayList<GeoObject>?) {
        presenter.viewState.setGeoObjects(geoObjects)
    }
}
