/*
 * Recovers from a failure by logging it wrapped in a SubscriptionsUpdateException and emitting
 * CommonDataUpdateResult(true). The stream then goes on instead of ending with an error.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber

object PathHistoryPresenterOnCommonDataUpdateClosure4x3 : Function<Throwable, Observable<CommonDataUpdateResult>> {
    override fun apply(exception: Throwable): Observable<CommonDataUpdateResult> {
        val subscriptionsUpdateException = PathHistoryPresenter.SubscriptionsUpdateException(exception)
        Timber.e(subscriptionsUpdateException)
        return Observable.just(CommonDataUpdateResult(true))
    }
}
