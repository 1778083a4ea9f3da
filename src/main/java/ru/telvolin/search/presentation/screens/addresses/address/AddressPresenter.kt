/*
 * Presenter for one address screen: it asks Geos for a route and pushes the result to the view as
 * a JavaScript call, and it turns the result of an address update into a refresh or an error
 * dialog.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import android.location.Location
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi

import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class AddressPresenter(
    val localData: LocalData,
    val addresses: Addresses,
    val mapClient: MapClient,
    val router: Router,
    val geos: Geos
) : BasePresenter<AddressView>() {
    /**
     * Read from localData on every access; nothing is cached here.
     */
    val lastLocation: Location
        get() = localData.lastLocation

    /**
     * Note the order: callers pass the target first, but geos.route gets the caller's own
     * coordinates first. Results arrive on the main thread, and the success and error handlers
     * both talk to viewState.
     */
    fun buildRoute(latitude: Double, longitude: Double, myLatitude: Double, myLongitude: Double) {
        disposeOnDetach(
            geos.route(myLatitude, myLongitude, latitude, longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddressPresenterBuildRouteClosure(this), AddressPresenterBuildRouteClosure2(this))
        )
    }

    fun onFinishUpdate(address: Poi?, throwable: Throwable?) {
        // An error wins even if an address also came back; when both are null, nothing is sent to
        // the view.
        if (throwable != null) {
            viewState.showErrorMessageDialog(throwable, R.string.error_text_addresses_updating)
        } else if (address != null) {
            viewState.refresh()
        }
    }
}
