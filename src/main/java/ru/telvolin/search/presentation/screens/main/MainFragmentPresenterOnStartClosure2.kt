/*
 * RxJava consumer of a Long tick that hides the updating loader.
 */
package ru.telvolin.search.presentation.screens.main

import io.reactivex.functions.Consumer

/**
 * Отключаем отображение индикатора обновления
 */
class MainFragmentPresenterOnStartClosure2(
    private val presenter: MainFragmentPresenter
) : Consumer<Long> {
    override fun accept(t: Long) {
        // The Long value itself is ignored.
        presenter.mViewStateAsView.updatingLoader(false)
    }
}
