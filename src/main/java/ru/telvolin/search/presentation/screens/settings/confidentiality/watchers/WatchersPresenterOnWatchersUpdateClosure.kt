package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object WatchersPresenterOnWatchersUpdateClosure : Function<Throwable, ObservableSource<Any>> {
    override fun apply(throwable: Throwable): ObservableSource<Any> {
        return Observable.error(WatchersPresenter.WatchersUpdateException(throwable))
    }
}
