/*
 * Rethrows any failure as a GlobalDataUpdateException that wraps the original, so
 * onErrorResumeNext sends a typed error downstream.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object PathHistoryPresenterOnCommonDataUpdateClosure : Function<Throwable, ObservableSource<Boolean>> {
    override fun apply(exception: Throwable) =
        Observable.error<Boolean>(PathHistoryPresenter.GlobalDataUpdateException(exception))
}
