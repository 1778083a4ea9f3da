/*
 * On a saved Poi, hides the presenter's loader, leaves the screen through its router, and resets
 * isGeozoneSaving to false.
 */
package ru.telvolin.search.presentation.screens.geozones

import io.reactivex.functions.Consumer
import ru.telvolin.search.data.models.poi.Poi

class GeozonesPresenterSaveGeozoneClosure<T>(private val presenter: GeozonesPresenter) : Consumer<T> {
    override fun accept(t: T) {
        t as Poi
        presenter.mViewStateAsView.hideProgressLoader()
        presenter.router.exit()
        presenter.isGeozoneSaving = false
    }
}
