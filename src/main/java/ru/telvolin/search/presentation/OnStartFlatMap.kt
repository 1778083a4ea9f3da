package ru.telvolin.search.presentation

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Обновляем список наблюдателей с сервера
 */
class OnStartFlatMap(private val presenter: MainPresenter) : Function<Long, ObservableSource<Boolean>> {
    override fun apply(tick: Long): ObservableSource<Boolean> = presenter.watchers.updatingAll(false)
}
