/*
 * Declares RxJava Retrofit requests that read and update profile and person records, replace or
 * remove the avatar, and send an SOS. The calls use three different path prefixes under the same
 * base URL. The profile-data and avatar calls return a raw ResponseBody, and the caller decides
 * whether to read it.
 */
package ru.telvolin.search.data.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import ru.telvolin.search.data.models.person.Person;
import ru.telvolin.search.data.models.profile.AvatarUpdate;
import ru.telvolin.search.data.models.profile.Profile;
import ru.telvolin.search.data.models.profile.ProfileUpdate;

public interface ProfileApi {

    /**
     * The trailing slash is part of the path and is sent exactly as written.
     */
    @PUT("person-service-profile/rest/websso-profile-data/")
    Observable<ResponseBody> putSettingsProfile(@Body ProfileUpdate profile);

    @DELETE("person-service-profile/rest/websso-profile-data/remove-avatar/{owner}")
    Observable<ResponseBody> deleteProfileAvatar(@Path("owner") String id);

    @PUT("person-service-profile/rest/websso-profile-data/replace-avatar")
    Observable<ResponseBody> putSettingsAvatar(@Body AvatarUpdate id);

    @GET("profile/mts-poisk-person-service-profile-rest-api/rest/v1/person-service-profiles/me")
    Observable<Profile> getPersonServiceProfilesMe();

    /**
     * The typed Profile is serialized as the body, unlike putPersons, which takes a JsonObject
     * built by the caller.
     */
    @PUT("profile/mts-poisk-person-service-profile-rest-api/rest/v1/person-service-profiles/{profileId}")
    Observable<Profile> putPersonServiceProfiles(@Path("profileId") String profileId,
                                                 @Body Profile rawData);

    @GET("poisk/mts-poisk-rest-api/rest/persons/me")
    Observable<Person> getPersonsMe();

    @PUT("poisk/mts-poisk-rest-api/rest/persons/{id}")
    Observable<Person> putPersons(@Path("id") String id, @Body JsonObject rawData);

    /**
     * No body is sent, and only the response status comes back.
     */
    @POST("poisk/mts-poisk-rest-api/rest/persons/me/actions/send-sos")
    Observable<Response<Void>> postSendSos();
}
