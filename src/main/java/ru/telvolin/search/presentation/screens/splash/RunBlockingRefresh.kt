/*
 * An RxJava flat-map step that ignores its Boolean input and returns the presenter's feature
 * refresh observable.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlinx.coroutines.runBlocking

class RunBlockingRefresh(private val presenter: SplashPresenter) : Function<Boolean, Observable<Boolean>> {
    /**
     * runBlocking lets refreshFeatures be called from this non-suspending Rx function, and it
     * blocks the calling thread until the call returns.
     */
    override fun apply(it: Boolean) = runBlocking { presenter.refreshFeatures() }
}
