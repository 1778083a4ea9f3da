package ru.telvolin.search.presentation

import io.reactivex.functions.Predicate

/**
 * Бейджи обновляем только для активированного пользователя
 */
class OnStartFilter(private val presenter: MainPresenter) : Predicate<Long> {
    override fun test(tick: Long): Boolean = presenter.isActivated()
}
