/*
 * Declares RxJava Retrofit requests that list notifications and mark them as read.
 */
package ru.telvolin.search.data.network.api;

import com.google.gson.JsonArray;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.telvolin.search.data.models.notification.Notification;

public interface NotificationApi {

    @GET("notification/notification-rest-api/rest/notifications")
    Observable<ArrayList<Notification>> getNotifications(@Query("from") String from,
                                                         @Query("to") String to);

    /**
     * The status query name appears twice, so two status parameters are sent, one per argument,
     * and two statuses can be asked for in one call; a null one is left out.
     */
    @GET("notification/notification-rest-api/rest/notifications")
    Observable<ArrayList<Notification>> getNotifications(@Query("limit") String itemsCount,
                                     @Query("status") String notificationStatus,
                                         @Query("status") String notificationStatus2);

    /**
     * The JSON array is sent as the request body, and only the response status comes back.
     */
    @POST("notification/notification-rest-api/rest/notifications/actions/read")
    Observable<Response<Void>> postNotificationsActionsRead(@Body JsonArray notifications);

}
