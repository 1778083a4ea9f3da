/*
 * Error fallback for a full subscriptions sync. The failure is logged, an HTTP 401 is passed on as
 * an error, and every other error becomes a "not updated" result.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.HttpException;

import timber.log.Timber;

public final class SyncAllFailureHandler<T> implements Function<Throwable, Observable<SubscriptionsUpdateResult>> {
    public static final SyncAllFailureHandler INSTANCE = new SyncAllFailureHandler();

    @Override
    public Observable<SubscriptionsUpdateResult> apply(Throwable throwable) {
        Timber.e(throwable, "Subscriptions::syncAllFromServerObservable failure");
        // A 401 still reaches the subscriber as an error, while a 500 or a non-HTTP exception is
        // swallowed into notUpdated().
        return (throwable instanceof HttpException)
                ? ((HttpException) throwable).code() == 401 ? Observable.error(throwable) : Observable.just(SubscriptionsUpdateResult.Companion.notUpdated())
                : Observable.just(SubscriptionsUpdateResult.Companion.notUpdated());
    }
}
