/*
 * Suspending coroutine block that only delegates to the presenter's refreshStations.
 */
package ru.telvolin.search.presentation.screens.main

import kotlinx.coroutines.CoroutineScope

/**
 * Обновляем станции
 */
class MainFragmentPresenterOnStartClosure3x1(
    private val presenter: MainFragmentPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The coroutine scope argument goes unused.
        presenter.refreshStations()
    }
}
