/*
 * Declares one HEAD request whose Response<Void> exposes only the status and headers.
 */
package ru.telvolin.search.data.network.api;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.HEAD;

public interface WebssoApi {

    @HEAD("login/v2")
    Observable<Response<Void>> login();
}
