/*
 * Declares Retrofit requests that download map tiles as raw PNG bytes in a ResponseBody. Zoom, x
 * and y fill the path segments, and guid is sent as a query parameter.
 */
package ru.telvolin.search.data.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface M2GisTilesApi {

    @GET("tiles/vendor/OsmMain/{z}/{x}/{y}.png")
    Call<ResponseBody> getOSMTile(@Path("z") String zoom, @Path("x") String x, @Path("y") String y, @Query("guid") String guid);

    /**
     * The value of opt is inserted into the same path segment, directly after that segment's fixed
     * prefix.
     */
    @GET("tiles/rumap{r}/{z}/{x}/{y}.png")
    Call<ResponseBody> getRuMapTile(@Path("r") String opt, @Path("z") String zoom, @Path("x") String x, @Path("y") String y, @Query("guid") String guid);

    @GET("tiles/vendor/yandex{r}/{z}/{x}/{y}.png")
    Call<ResponseBody> getYandexTile(@Path("r") String opt, @Path("z") String zoom, @Path("x") String x, @Path("y") String y, @Query("guid") String guid);

}
