/*
 * Declares RxJava Retrofit endpoints that read a contact's location data: recent locations,
 * per-day paths, visited locations, the dates that have locations, and the current location. Every
 * parameter is a String, numeric ones included, so callers format limits, years and months
 * themselves. Retrofit omits any parameter passed as null.
 */
package ru.telvolin.search.data.network.api;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.telvolin.search.data.models.location.Location;
import ru.telvolin.search.data.models.location.VisitedLocation;
import ru.telvolin.search.data.models.path.Path;

public interface LocatorApi {

    @GET("locator/locator-rest-api/rest/contact-locations")
    Observable<ArrayList<Location>> getContactLocations(@Query("contactId") String contactId,
                                                        @Query("limit") String limit,
                                                        @Query("include") String include);

    /**
     * The day is given by date together with zoneOffset, and the caller formats both strings.
     */
    @GET("locator/locator-rest-api/rest/daily-activities")
    Observable<List<Path>> getDailyActivities(@Query("contactId") String contactId,
                                                         @Query("date") String date,
                                                         @Query("zoneOffset") String zoneOffset);

    @GET("locator/locator-rest-api/rest/visited-locations")
    Observable<ArrayList<VisitedLocation>> getVisitedLocations(@Query("contactId") String contactId,
                                                               @Query("year") String year,
                                                               @Query("zoneOffset") String zoneOffset,
                                                               @Query("month") String month,
                                                               @Query("limit") String limit);

    /**
     * This is a POST, but all of its arguments travel in the query string and no request body is
     * sent.
     */
    @POST("locator/locator-rest-api/rest/contact-locations/actions/get-dates")
    Observable<ArrayList<String>> getContactLocationsActionsGetDates(@Query("contactId") String contactId,
                                                                 @Query("from") String from,
                                                                 @Query("to") String to,
                                                                 @Query("zoneOffset") String zoneOffset);

    /**
     * This is also a POST with contactId only in the query string, and each subscription emits a
     * single Location.
     */
    @POST("locator/locator-rest-api/rest/contact-locations/actions/get-current-location")
    Observable<Location> getContactLocationsActionsGetCurrentLocation(@Query("contactId") String contactId);

}
