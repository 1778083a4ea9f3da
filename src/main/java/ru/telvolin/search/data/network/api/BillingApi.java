/*
 * Declares the Retrofit endpoints for dependant and sponsor persons, billing services and
 * subscriptions. Each call returns an RxJava Observable that makes the HTTP request when
 * subscribed. No path has a leading slash, so each path resolves under the base URL's own path.
 * Methods typed Observable<Response<...>> emit the response for any status, and the caller reads
 * the code. Methods typed with a plain body are decoded by the configured converter, and a non-2xx
 * status arrives as an error.
 */
package ru.telvolin.search.data.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.telvolin.search.data.models.billing.BillingServiceNew;
import ru.telvolin.search.data.models.dependantperson.DependantPerson;
import ru.telvolin.search.data.models.sponsorperson.SponsorPerson;
import ru.telvolin.search.data.models.subscription.Subscription;

public interface BillingApi {

    @GET("poisk/mts-poisk-rest-api/rest/dependant-persons")
    Observable<ArrayList<DependantPerson>> getDependantPersons();

    @POST("poisk/mts-poisk-rest-api/rest/dependant-persons")
    Observable<DependantPerson> postDependantPersons(@Body JsonObject rawData);

    @DELETE("poisk/mts-poisk-rest-api/rest/dependant-persons/{id}")
    Observable<Response<Void>> deleteDependantPersons(@Path("id") String id);

    @GET("billing/billing-rest-api/rest/billing-services")
    Observable<List<BillingServiceNew>> getBillingServices();

    @POST("poisk/mts-poisk-rest-api/rest/services/actions/get-state")
    Observable<JsonObject> postServicesActionsGetState();

    @POST("poisk/mts-poisk-rest-api/rest/sponsor-persons/{id}/actions/accept-sponsorship")
    Observable<Response<Void>> postSponsorPersonsActionsAcceptSponsorship(@Path("id") String id, @Body JsonObject rawData);

    @GET("poisk/mts-poisk-rest-api/rest/sponsor-persons")
    Observable<ArrayList<SponsorPerson>> getSponsorPersons(@Query("onlyAvailable") Boolean onlyAvailable);

    @POST("billing/billing-rest-api/rest/subscriptions/actions/is-trial-available")
    Observable<Response<JsonObject>> postSubscriptionsActionsIsTrialAvailableSync(
            @Body JsonObject rawData
    );

    @GET("billing/billing-rest-api/rest/subscriptions")
    Observable<List<Subscription>> getSubscriptions();

    @POST("billing/billing-rest-api/rest/subscriptions/actions/activate")
    Observable<Response<JsonObject>> postSubscriptionsActionsActivate(
            @Body JsonObject requestBody
    );

    @POST("billing/billing-rest-api/rest/subscriptions/{id}/actions/cancel")
    Observable<Response<Void>> postSubscriptionsActionsCancel(@Path("id") String id);

    @POST("billing/billing-rest-api/rest/subscriptions/actions/deactivate")
    Observable<Response<Void>> postSubscriptionsActionsDeactivate(
            @Body JsonObject requestBody
    );

    /**
     * Cancelling and activating happen in one request: the path id names the subscription being
     * cancelled, and the billingServiceId query names the one activated in its place.
     */
    @POST("billing/billing-rest-api/rest/subscriptions/{id}/actions/switch")
    Observable<Response<Void>> postSubscriptionsActionsSwap(
            @Path("id") String subscriptionToCancelId,
            @Query("billingServiceId") String subscriptionToActivateId
    );
}
