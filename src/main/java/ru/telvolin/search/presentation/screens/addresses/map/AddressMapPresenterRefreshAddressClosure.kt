package ru.telvolin.search.presentation.screens.addresses.map

import android.util.Pair

import io.reactivex.functions.Function

internal class AddressMapPresenterRefreshAddressClosure(private val presenter: AddressMapPresenter) : Function<Pair<Double, Double>, Any> {

    override fun apply(pair: Pair<Double, Double>): Any {
        return presenter.geos.geocoding(pair.first, pair.second)
    }

}
