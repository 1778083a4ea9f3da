package ru.telvolin.search.presentation.screens.addresses.address

import android.location.Location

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
    val lastLocation: Location
        get() = localData.lastLocation
}
