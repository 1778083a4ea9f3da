/*
 * Presenter for the map screen, holding the dependencies its closures use: geos for forward and
 * reverse geocoding, localData, mapClient, router, and refreshAddress.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import android.util.Pair

import io.reactivex.subjects.PublishSubject

import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

/**
 * Обработчик экрана Карта
 */
class AddressMapPresenter
/**
 * refreshAddress is a lateinit subject of coordinate pairs that drives address lookup; reading it
 * before it is assigned throws UninitializedPropertyAccessException.
 */
constructor(
    val localData: LocalData,
    val geos: Geos,
    val mapClient: MapClient,
    val router: Router
) : BasePresenter<AddressMapView>() {

    /**
     * Наблюдатель обновления адреса при изменении координат.
     */
    lateinit var refreshAddress: PublishSubject<Pair<Double, Double>>

}
