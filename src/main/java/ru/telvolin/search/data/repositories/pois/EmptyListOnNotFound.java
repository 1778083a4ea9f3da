/*
 * Stateless error handler, shared through INSTANCE, that turns an HTTP 404 from a list request
 * into a single empty ArrayList. Downstream code then sees no items instead of an error; other
 * errors are rethrown as exceptions.
 */
package ru.telvolin.search.data.repositories.pois;

import static java.net.HttpURLConnection.HTTP_NOT_FOUND;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.HttpException;

import ru.telvolin.search.presentation.utils.ExceptionUtil;

class EmptyListOnNotFound implements Function {
    static final EmptyListOnNotFound INSTANCE = new EmptyListOnNotFound();
    @Override
    public Object apply(Object error) throws Exception {
        Throwable t = (Throwable)error;
        Observable r;
        if (t instanceof HttpException && ((HttpException)t).code() == HTTP_NOT_FOUND) {
            r = Observable.just(new ArrayList<>());
        } else {
            throw ExceptionUtil.convertToException(t);
        }
        return r;
    }
}
