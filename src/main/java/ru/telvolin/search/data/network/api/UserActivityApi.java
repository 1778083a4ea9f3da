/*
 * Declares one RxJava Retrofit POST that sends a caller-built JSON object to the user-activities
 * endpoint and returns the raw response body.
 */
package ru.telvolin.search.data.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserActivityApi {

    @POST("user-activity/poisk-user-activity-rest-api/rest/user-activities")
    Observable<ResponseBody> postUserActivities(@Body JsonObject data);

}
