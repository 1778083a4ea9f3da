package ru.telvolin.search.presentation

import android.location.Location
import io.reactivex.functions.Consumer

/**
 * Запоминаем последние полученные координаты
 */
class LocationUpdateConsumer(private val presenter: MainPresenter) : Consumer<Location> {
    override fun accept(location: Location) {
        presenter.localData.lastLocation = location
    }
}
