/*
 * An RxJava flat-map step that hands each splash sync result to the presenter's global data update
 * handler and emits the observable it returns.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Observable
import io.reactivex.functions.Function

class OnStartGlobalDataUpdate(private val presenter: SplashPresenter) : Function<SplashSyncResult, Observable<SplashSyncResult>> {
    override fun apply(it: SplashSyncResult) = presenter.handleGlobalDataUpdate(it)
}
