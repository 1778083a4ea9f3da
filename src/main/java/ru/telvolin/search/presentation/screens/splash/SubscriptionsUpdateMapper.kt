/*
 * An RxJava flat-map step. For each server update result, it combines the presenter's five
 * subscription observables into a stream of SplashSyncResult values, each chosen by
 * SubscriptionsUpdateCombiner.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.telvolin.search.data.repositories.subscriptions.SubscriptionsUpdateResult
import timber.log.Timber

class SubscriptionsUpdateMapper(private val presenter: SplashPresenter) :
    Function<SubscriptionsUpdateResult, Observable<SplashSyncResult>> {
    override fun apply(subsUpdateResult: SubscriptionsUpdateResult): Observable<SplashSyncResult> {

        val subscriptions = presenter.subscriptions
        val active = subscriptions.activeGeneralObservable
        val dependant = subscriptions.dependantObservable
        val lightness = subscriptions.lightObservable
        val migration = subscriptions.migrationObservable
        // The safe-childhood stream feeds the combiner's superluck argument.
        val superluck = subscriptions.safeChildhoodObservable

        Timber.d("onPrepareSubscriptionsUpdate")

        // combineLatest emits nothing until all five sources have emitted at least once. After
        // that it runs the combiner again on every later emission from any source, so one update
        // result can yield several SplashSyncResult values.
        return Observable.combineLatest(
            active,
            dependant,
            lightness,
            migration,
            superluck,
            SubscriptionsUpdateCombiner(presenter, subsUpdateResult)
        )
    }


}
