/*
 * On a Throwable, hides the loader and shows the geozone-changing error dialog, then resets
 * isGeozoneSaving to false.
 */
package ru.telvolin.search.presentation.screens.geozones

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class GeozonesPresenterSaveGeozoneClosure2<T>(private val presenter: GeozonesPresenter) : Consumer<T> {
    override fun accept(t: T) {
        t as Throwable
        presenter.mViewStateAsView.hideProgressLoader()
        presenter.mViewStateAsView.showErrorMessageDialog(t, R.string.error_text_geozone_changing)
        presenter.isGeozoneSaving = false
    }
}
