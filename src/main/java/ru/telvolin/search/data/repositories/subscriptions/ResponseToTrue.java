/*
 * Maps any Retrofit response to true without looking at its status code, so a 500 response still
 * yields true.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class ResponseToTrue<T> implements Function<Response<T>, Boolean> {

    public static final ResponseToTrue INSTANCE = new ResponseToTrue();

    @Override
    public Boolean apply(Response<T> response) {
        return true;
    }
}
