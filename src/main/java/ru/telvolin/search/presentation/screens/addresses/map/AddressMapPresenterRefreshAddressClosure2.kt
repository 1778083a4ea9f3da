/*
 * Handles each geocoded object: it fills the address name only if none is set and then shows the
 * object's text in the search field.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Consumer

import ru.telvolin.search.data.models.geo.GeoObject
import ru.telvolin.search.data.models.poi.Poi

internal class AddressMapPresenterRefreshAddressClosure2(private val presenter: AddressMapPresenter,
                                     private val changeableAddress: Poi?) : Consumer<GeoObject> {

    override fun accept(geoObject: GeoObject) {
        // changeableAddress must be non-null by now, or !! throws; an existing name is never
        // overwritten.
        if (changeableAddress!!.name == null) {
            changeableAddress.name = geoObject.name
        }
        presenter.viewState.setAddressText(geoObject.text)
    }

}
