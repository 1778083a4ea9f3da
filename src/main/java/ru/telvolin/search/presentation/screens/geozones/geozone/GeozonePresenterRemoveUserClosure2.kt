/*
 * Error consumer that hides the loader and shows the geozone-changing error dialog for the
 * throwable. It doesn't refresh the list.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

internal class GeozonePresenterRemoveUserClosure2(private val presenter: GeozonePresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.mViewStateAsView.hideProgressLoader()
        presenter.mViewStateAsView.showErrorMessageDialog(throwable, R.string.error_text_geozone_changing)
    }

}
