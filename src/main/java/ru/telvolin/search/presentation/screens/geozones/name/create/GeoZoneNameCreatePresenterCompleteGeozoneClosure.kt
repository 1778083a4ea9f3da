/*
 * Handles a successful geozone save. It casts the emitted value to Poi, hides the loader,
 * navigates to the Screens.GeoZone screen for that poiId and then clears the presenter's saving
 * flag.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import io.reactivex.functions.Consumer
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.presentation.screens.Screens

class GeoZoneNameCreatePresenterCompleteGeozoneClosure(private val presenter: GeoZoneNameCreatePresenter) :
    Consumer<Any> {
    override fun accept(res: Any) {
        val poi: Poi = res as Poi
        val viewState: GeoZoneNameCreateView = presenter.viewState
        viewState.hideProgressLoader()
        presenter.router.navigateTo(
            Screens.GeoZone(
                poi.poiId,
                false,
                true
            )
        )
        presenter.isGeozoneSaving = false
    }
}
