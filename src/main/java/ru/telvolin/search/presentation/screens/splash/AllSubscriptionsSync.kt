/*
 * Ignores its Boolean input and starts a full subscription sync from the server through the
 * presenter, for use in an RxJava flat-map step.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.telvolin.search.data.repositories.subscriptions.SubscriptionsUpdateResult

class AllSubscriptionsSync(private val presenter: SplashPresenter) : Function<Boolean, Observable<SubscriptionsUpdateResult>> {
    /**
     * The incoming flag is unused, and false is always passed to the sync call.
     */
    override fun apply(it: Boolean) = presenter.subscriptions.syncAllFromServerObservable(false)
}
