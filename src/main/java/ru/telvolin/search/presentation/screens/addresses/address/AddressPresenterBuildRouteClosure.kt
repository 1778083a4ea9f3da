/*
 * Success handler for buildRoute: casts the item to android.util.Pair and loads its two halves
 * into a script call, e.g. Pair(55.7, 37.6) gives "javascript:buildRoute(55.7, 37.6)".
 */
package ru.telvolin.search.presentation.screens.addresses.address

import android.util.Pair

import io.reactivex.functions.Consumer

class AddressPresenterBuildRouteClosure<T>(private val presenter: AddressPresenter): Consumer<T> {
    override fun accept(o: T) {
        (o as Pair<*, *>).let {
            presenter.viewState.loadURL("javascript:buildRoute(${it.first}, ${it.second})")
        }
    }
}
