/*
 * Serves as the database error fallback of the dependant subscription cancel chain. It logs the
 * throwable and emits an empty Optional, which
 * SponsorsPresenterOnCancelDependantSubscriptionClosure2 maps to a default
 * CancelSubscriptionResult instead of an error.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import io.reactivex.Observable
import io.reactivex.functions.Function

import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.util.Optional

import timber.log.Timber

object SponsorsPresenterOnCancelDependantSubscriptionClosure : Function<Any, Observable<Optional<Subscription?>>> {

    override fun apply(t: Any): Observable<Optional<Subscription?>> {
        Timber.e(t as Throwable, "Cancel dependant subscription failed: DB error")

        return Observable.just(Optional())
    }
}
