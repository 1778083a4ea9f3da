/*
 * Turns each search string into a geos.reverseGeocoding request. The lat and lon are fixed when
 * the object is built and may be null; they are passed on as they are.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.telvolin.search.data.models.geo.GeoObject

internal class AddressMapPresenterAddressSearchTextChangedClosure4(private val presenter: AddressMapPresenter,
                                      private val lat: Double?,
                                      private val lon: Double?): Function<String, Observable<ArrayList<GeoObject>>> {

    override fun apply(search: String): Observable<ArrayList<GeoObject>> {
        return presenter.geos.reverseGeocoding(search, lat, lon)
    }
}
