package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object PathHistoryPresenterOnCommonDataUpdateClosure : Function<Throwable, ObservableSource<Any>> {
    override fun apply(exception: Throwable) =
        Observable.error<Any>(PathHistoryPresenter.GlobalDataUpdateException(exception))
}
