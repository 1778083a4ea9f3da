/*
 * Handles clicks on address rows for AddressesPresenter, where only removal does anything: it
 * deletes the POI through the presenter's address repository and reports the outcome to the view.
 */
package ru.telvolin.search.presentation.screens.addresses

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import ru.telvolin.search.data.models.poi.Poi

class AddressesPresenterClickListener(private val presenter: AddressesPresenter) : AddressesClickListener {

    override fun onAddressClick(poi: Poi) {

    }

    override fun onRemoveClick(poi: Poi) {
        // The subscription is handed to disposeOnDetach, and results arrive on the Android main
        // thread. Each deleted item leaves the adapter and the dialog gets null, while an error
        // goes to the dialog.
        presenter.disposeOnDetach(
                presenter.addresses.deleting(poi)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ deleted -> presenter.viewState.deletePoiFromAdapter(deleted)
                            presenter.viewState.showRemoveDialog(null)},
                                {presenter.viewState.showRemoveDialog(it)},
                                Functions.EMPTY_ACTION, Functions.emptyConsumer())
        )
    }

    override fun onChangeClick(poi: Poi) {

    }
}
