/*
 * Recovers from a failed service-profile upload: on a conflict it reads the current service
 * profile, then PutServiceProfilesFunction resends the captured profile and that call replaces the
 * failed stream; other errors are rethrown.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import retrofit2.HttpException;

import ru.telvolin.search.data.models.profile.Profile;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

public final class ProfileConflictHandler implements Function {
    public final GlobalData globalData;
    public final Profile profile;

    public ProfileConflictHandler(GlobalData globalData, Profile profile) {
        this.globalData = globalData;
        this.profile = profile;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        // Only a 409 response is recovered: the current profile is fetched and then overwritten
        if (!(th instanceof HttpException) || ((HttpException) th).code() != 409) {
            // apply can only throw Exception, so the Throwable goes through ExceptionUtil before
            // it is rethrown, which fails the stream.
            throw ExceptionUtil.convertToException(th);
        }
        return globalData.getMMtsRegisteredClient().profileApi.getPersonServiceProfilesMe()
                .flatMap(new PutServiceProfilesFunction(globalData, profile));
    }
}
