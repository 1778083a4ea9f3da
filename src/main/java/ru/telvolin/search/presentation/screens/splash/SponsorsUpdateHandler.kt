/*
 * An RxJava flat-map step in the splash sync chain. Only a ReadyToGetSponsors result starts a
 * sponsor sync, and every other result is re-emitted unchanged as a single-item observable.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber

class SponsorsUpdateHandler(private val presenter: SplashPresenter) :
    Function<SplashSyncResult, Observable<SplashSyncResult>> {
    override fun apply(it: SplashSyncResult): Observable<SplashSyncResult> {
        Timber.d("handleSponsorsUpdate")

        if (it is SplashSyncResult.ReadyToGetSponsors) {
            // This value is built before the call and given to the onErrorResumeNext closure, so
            // any error from the sponsor sync goes through that closure with this value at hand.
            val sponsorsNotUpdated = SplashSyncResult.SponsorsNotUpdated()

            // The hasSubscriptions flag carried by the result is forwarded to the sponsor sync.
            return presenter.syncSponsorsFromServerObservable(it.hasSubscriptions)
                .onErrorResumeNext(SplashPresenterSkipNonFatalErrorsClosure2(sponsorsNotUpdated))
        }

        return Observable.just(it)
    }
}
