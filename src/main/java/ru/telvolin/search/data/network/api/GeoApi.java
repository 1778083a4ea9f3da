/*
 * Declares Retrofit requests for forward and reverse geocoding and for routes. The geocoding
 * methods return Call, so the caller runs them synchronously or with a callback, while getRoute
 * returns an Observable. Each geocoding request passes its guid and coordinate-system parameters
 * as explicit arguments rather than reading them from shared state.
 */
package ru.telvolin.search.data.network.api;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.telvolin.search.data.models.geo.GeoResponse;

public interface GeoApi {

    @GET("GCSearch/search")
    Call<GeoResponse> reverseGeocoding(@Query("guid") String guid,
                                       @Query("spatialIn") String spatialIn,
                                       @Query("spatialOut") String spatialOut,
                                       @Query("format") String format,
                                       @Query("data") String data,
                                       @Query("text") String text,
                                       @Query("count") int count);

    /**
     * Uses the same endpoint as the overload above and adds x and y. These are primitive doubles,
     * so they are always sent; use the shorter overload to send the request without them.
     */
    @GET("GCSearch/search")
    Call<GeoResponse> reverseGeocoding(@Query("guid") String guid,
                                       @Query("spatialIn") String spatialIn,
                                       @Query("spatialOut") String spatialOut,
                                       @Query("format") String format,
                                       @Query("data") String data,
                                       @Query("text") String text,
                                       @Query("count") int count,
                                       @Query("x") double x,
                                       @Query("y") double y);

    @GET("GCRGeocoder/getaddress")
    Call<GeoResponse> geocoding(@Query("guid") String guid,
                                @Query("spatialIn") String spatialIn,
                                @Query("spatialOut") String spatialOut,
                                @Query("format") String format,
                                @Query("x") double x,
                                @Query("y") double y);

    /**
     * The URL passed at call time replaces both the base URL and the path, so the caller builds
     * the whole route address, query string included.
     */
    @GET
    Observable<GeoResponse> getRoute(@Url String url);

}
