/*
 * Declares RxJava Retrofit requests that list watchers, fetch one by id, set its watching state,
 * and delete it.
 */
package ru.telvolin.search.data.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ru.telvolin.search.data.models.watcher.Watcher;

public interface WatcherApi {

    @GET("poisk/mts-poisk-rest-api/rest/watchers")
    Observable<ArrayList<Watcher>> getWatchers();

    /**
     * An overload of the list call in which the id path segment selects a single watcher.
     */
    @GET("poisk/mts-poisk-rest-api/rest/watchers/{id}")
    Observable<Watcher> getWatchers(@Path("id") String id);

    /**
     * The watching state travels in the caller-built JSON body, and only the status comes back.
     */
    @POST("poisk/mts-poisk-rest-api/rest/watchers/{id}/actions/set-watching")
    Observable<Response<Void>> postWatchersActionsSetWatching(@Path("id") String id, @Body JsonObject rawData);

    @DELETE("poisk/mts-poisk-rest-api/rest/watchers/{id}")
    Observable<Response<Void>> deleteWatchers(@Path("id") String id);

}
