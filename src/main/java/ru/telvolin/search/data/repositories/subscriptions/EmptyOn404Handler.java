/*
 * Error fallback for a list request: an HTTP 404 becomes a stream emitting one empty list, while
 * any other error is converted by ExceptionUtil and thrown again.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.HttpException;

import ru.telvolin.search.presentation.utils.ExceptionUtil;

public final class EmptyOn404Handler<T> implements Function<Throwable, Observable<ArrayList<T>>> {
    public static final EmptyOn404Handler INSTANCE = new EmptyOn404Handler();

    @Override
    public Observable<ArrayList<T>> apply(Throwable throwable) throws Exception {
        // Only an HttpException carries a status code, so a 500 response or a network error skips
        // this branch and reaches the throw.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
            return Observable.just(new ArrayList<>());
        }
        throw ExceptionUtil.convertToException(throwable);
    }
}
