/*
 * Declares one Retrofit request for a contact's call details between from and to. It returns a
 * Call, so the caller chooses between a synchronous execute and an asynchronous enqueue.
 */
package ru.telvolin.search.data.network.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.telvolin.search.data.models.calldetail.CallDetail;

public interface CallApi {

    @GET("poisk/mts-poisk-rest-api/rest/contacts/actions/get-call-details")
    Call<ArrayList<CallDetail>> getContactsActionGetCallDetails(
            @Query("contactId") String contactId,
            @Query("from") String from,
            @Query("to") String to
    );

}
