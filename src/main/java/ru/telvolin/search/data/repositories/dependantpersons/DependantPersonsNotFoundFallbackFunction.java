/*
 * Error handler for an RxJava stream that turns an HTTP 404 into an Observable emitting an empty
 * list. A missing resource therefore reads as having no dependant persons.
 */
package ru.telvolin.search.data.repositories.dependantpersons;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.HttpException;

import ru.telvolin.search.presentation.utils.ExceptionUtil;

public final class DependantPersonsNotFoundFallbackFunction implements Function {
    public static final DependantPersonsNotFoundFallbackFunction INSTANCE = new DependantPersonsNotFoundFallbackFunction();

    @Override
    public final Object apply(Object value) throws Exception {
        Throwable throwable = (Throwable) value;
        // Any other failure, whether it is not an HttpException or has another status such as 500,
        // is converted by ExceptionUtil and thrown, so the stream still errors.
        if (!(throwable instanceof HttpException) || ((HttpException) throwable).code() != 404) {
            throw ExceptionUtil.convertToException(throwable);
        }
        return Observable.just(new ArrayList<>());
    }

}
