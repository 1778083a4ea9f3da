/*
 * Wraps any failure in a PathUpdateException and emits it again as an error, typed as a list of
 * path items.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.Observable
import io.reactivex.functions.Function

object PathHistoryPresenterOnPathUpdateClosure : Function<Throwable, Observable<List<PathItem>>> {
    override fun apply(exception: Throwable) =
        Observable.error<List<PathItem>>(PathHistoryPresenter.PathUpdateException(exception))
}
