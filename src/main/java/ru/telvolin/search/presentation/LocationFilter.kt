package ru.telvolin.search.presentation

import android.location.Location
import io.reactivex.functions.Predicate

/**
 * Пропускаем координаты только для активированного пользователя
 */
class LocationFilter(private val presenter: MainPresenter) : Predicate<Location> {
    override fun test(location: Location): Boolean = presenter.isActivated()
}
