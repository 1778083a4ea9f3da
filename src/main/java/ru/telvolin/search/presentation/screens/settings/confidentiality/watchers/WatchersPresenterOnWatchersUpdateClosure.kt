/*
 * Error mapper for the watchers refresh: it replaces any failure with an error stream carrying
 * WatchersUpdateException, so the error dialog sees which stage failed. It holds no state, so one
 * instance serves every call.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object WatchersPresenterOnWatchersUpdateClosure : Function<Throwable, ObservableSource<Boolean>> {
    override fun apply(throwable: Throwable): ObservableSource<Boolean> {
        return Observable.error(WatchersPresenter.WatchersUpdateException(throwable))
    }
}
