/*
 * Success consumer that ignores the emitted list, hides the loader, then launches refreshList in
 * presenterScope so the refresh runs as a coroutine.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import io.reactivex.functions.Consumer

import kotlinx.coroutines.launch

import java.util.ArrayList

internal class GeozonePresenterRemoveUserClosure(private val presenter: GeozonePresenter) : Consumer<ArrayList<*>> {

    override fun accept(list: ArrayList<*>) {
        presenter.mViewStateAsView.hideProgressLoader()
        presenter.presenterScope.launch {
            presenter.refreshList()
        }
    }

}
