/*
 * Declares Retrofit requests for login, application registration and application removal.
 */
package ru.telvolin.search.data.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RegistrationApi {

    /**
     * The leading slash makes this path replace any path in the base URL, keeping only its host.
     * The static header is added to every request made through this method.
     */
    @GET("/m2m-login-rest-api/public/rest/login/websso")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<JsonObject> getLoginWebSSO(@Query("state") String state, @Query("code") String code);

    @POST("poisk/m2m-persons-devices-rest-api/rest/applications/actions/registration")
    Observable<JsonObject> postApplicationsActionsRegistration(@Body JsonObject data);

    /**
     * Sends the same request as the Observable version above, as a Call for synchronous execution
     * or enqueueing.
     */
    @POST("poisk/m2m-persons-devices-rest-api/rest/applications/actions/registration")
    Call<JsonObject> postApplicationsActionsRegistrationSync(@Body JsonObject data);

    @DELETE("poisk/m2m-persons-devices-rest-api/rest/applications/{id}")
    Observable<Response<Void>> deleteApplications(@Path("id") String id);

}
