/*
 * Declares one RxJava Retrofit POST, sent without a body, that returns a list of contact states.
 */
package ru.telvolin.search.data.network.api;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.POST;

import ru.telvolin.search.data.models.state.State;

public interface StateApi {

    @POST("poisk/mts-poisk-rest-api/rest/contacts/actions/get-states")
    Observable<ArrayList<State>> getContactsActionGetStates();

}
