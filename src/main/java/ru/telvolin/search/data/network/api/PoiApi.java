/*
 * Declares Retrofit endpoints for monitoring rules and points of interest, most of which return
 * RxJava Observables. The caller builds each request body as a raw Gson JsonObject, and responses
 * are decoded into Rule and Poi models. Delete calls return Response<Void>, so success is read
 * from the status code.
 */
package ru.telvolin.search.data.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.data.models.rule.Rule;

public interface PoiApi {

    @POST("poisk/mts-poisk-rest-api/rest/monitoring-rules")
    Observable<Rule> postMonitoringRules(@Body JsonObject rawData);

    @PUT("poisk/mts-poisk-rest-api/rest/monitoring-rules/{id}")
    Observable<Rule> putMonitoringRules(@Path("id") String id, @Body JsonObject rawData);

    @POST("poisk/mts-poisk-rest-api/rest/poi-monitoring-rules")
    Observable<JsonObject> postPoiMonitoringRules(@Body JsonObject data);

    @GET("poisk/mts-poisk-rest-api/rest/monitoring-rules")
    Observable<ArrayList<Rule>> getMonitoringRules();

    /**
     * Uses the same path as the overload with no arguments and adds a geofenceId filter.
     */
    @GET("poisk/mts-poisk-rest-api/rest/monitoring-rules")
    Observable<ArrayList<Rule>> getMonitoringRules(@Query("geofenceId") String id);

    @GET("poisk/mts-poisk-rest-api/rest/monitoring-rules/{id}")
    Observable<Rule> getMonitoringRulesById(@Path("id") String id);

    /**
     * Sends id as a query parameter on the collection path, unlike deleteMonitoringRule below,
     * which puts the id in the path.
     */
    @DELETE("poisk/mts-poisk-rest-api/rest/monitoring-rules")
    Observable<Response<Void>> deleteMonitoringRules(@Query("id") String id);

    @DELETE("poisk/mts-poisk-rest-api/rest/monitoring-rules/{id}")
    Observable<Response<Void>> deleteMonitoringRule(@Path("id") String id);

    @POST("poi/poi-rest-api/rest/poi")
    Observable<Poi> postPoi(@Body JsonObject rawData);

    @GET("poi/poi-rest-api/rest/poi/{id}")
    Observable<Poi> getPoi(@Path("id") String id);

    /**
     * Sends the same request as getPoi but returns a Call, for callers that need to execute it
     * synchronously or enqueue it.
     */
    @GET("poi/poi-rest-api/rest/poi/{id}")
    Call<Poi> getPoiSync(@Path("id") String id);

    @PUT("poi/poi-rest-api/rest/poi/{id}")
    Observable<Poi> putPoi(@Path("id") String id,
                           @Body JsonObject rawData);

    @DELETE("poi/poi-rest-api/rest/poi/{id}")
    Observable<Response<Void>> deletePoi(@Path("id") String id);

    /**
     * This is a POST that carries the search criteria in the caller-built body and returns a list
     * of Poi.
     */
    @POST("poi/poi-rest-api/rest/poi/actions/search")
    Observable<ArrayList<Poi>> postPoiActionsSearch(@Body JsonObject rawData);

}
