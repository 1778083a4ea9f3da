/*
 * Accepts a Retrofit response only when its status is 200 or 204 and returns true; any other
 * status throws a BadResponse exception built from the response.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.functions.Function;

import retrofit2.Response;

import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil.BadResponse;

public final class ResponseCodeValidatorB<T> implements Function<Response<T>, Boolean> {

    public static final ResponseCodeValidatorB INSTANCE = new ResponseCodeValidatorB();

    @Override
    public Boolean apply(Response<T> response) throws Exception {
        int code = response.code();
        // A 201 or 302, for example, is rejected just like a 500, since only these two codes are
        // allowed through.
        if (code != 200 && code != 204) {
            throw ExceptionUtil.build(ExceptionUtil.BadResponse.class, response);
        }
        return true;
    }

}
