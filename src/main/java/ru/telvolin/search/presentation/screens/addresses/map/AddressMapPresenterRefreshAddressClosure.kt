/*
 * Maps each coordinate pair from refreshAddress to geos.geocoding, passing pair.first and then
 * pair.second in that order.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import android.util.Pair

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.telvolin.search.data.models.geo.GeoObject

internal class AddressMapPresenterRefreshAddressClosure(private val presenter: AddressMapPresenter) : Function<Pair<Double, Double>, Observable<GeoObject>> {

    override fun apply(pair: Pair<Double, Double>): Observable<GeoObject> {
        return presenter.geos.geocoding(pair.first, pair.second)
    }

}
