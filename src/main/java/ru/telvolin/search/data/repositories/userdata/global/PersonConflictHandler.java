/*
 * Recovers from a failed person upload: on a conflict it reads the server's current person, then
 * PutPersonsFunction sends the captured person again, and that call becomes the replacement
 * stream; every other error is rethrown, which fails the stream.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import retrofit2.HttpException;

import ru.telvolin.search.data.models.person.Person;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

public final class PersonConflictHandler implements Function {
    public final GlobalData globalData;
    public final Person person;

    public PersonConflictHandler(GlobalData globalData, Person person) {
        this.globalData = globalData;
        this.person = person;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        // Only a 409 response is recovered: the current person is fetched and then overwritten
        if (!(th instanceof HttpException) || ((HttpException) th).code() != 409) {
            // apply can only throw Exception, so the Throwable goes through ExceptionUtil before
            // it is rethrown.
            throw ExceptionUtil.convertToException(th);
        }
        return globalData.getMMtsRegisteredClient().profileApi.getPersonsMe()
                .flatMap(new PutPersonsFunction(globalData, person));
    }
}
