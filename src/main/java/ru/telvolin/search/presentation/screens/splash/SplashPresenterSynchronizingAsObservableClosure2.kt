/*
 * Maps any sync flag, true or false alike, to a new GlobalDataSyncDone.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.functions.Function

object SplashPresenterSynchronizingAsObservableClosure2 : Function<Boolean, SplashSyncResult> {
    override fun apply(t: Boolean): SplashSyncResult = SplashSyncResult.GlobalDataSyncDone()
}
