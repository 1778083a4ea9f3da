/*
 * Error fallback that replaces any Throwable with a stream emitting a single false, so downstream
 * sees a failed result instead of an error.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class JustFalseOnError<T> implements Function<Throwable, Observable<Boolean>> {

    public static final JustFalseOnError INSTANCE = new JustFalseOnError();

    @Override
    public Observable<Boolean> apply(Throwable throwable) {
        return Observable.just(false);
    }
}
