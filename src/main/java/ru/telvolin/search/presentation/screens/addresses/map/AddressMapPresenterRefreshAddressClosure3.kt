/*
 * Error consumer for address refresh: shows an error dialog with the throwable and a fixed string
 * resource.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

internal class AddressMapPresenterRefreshAddressClosure3(private val presenter: AddressMapPresenter) : Consumer<Throwable?> {

    override fun accept(throwable: Throwable?) {
        presenter.viewState.showErrorMessageDialog(throwable, R.string.error_text_path_history_update)
    }
}
