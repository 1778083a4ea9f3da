/*
 * Maps each incoming integer to a new billing-state request. The argument is ignored, and the
 * Observable from the registered client's billing API is returned, cast to the caller's response
 * type.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.Response;

public final class FetchBillingState<T> implements Function<Integer, Observable<Response<T>>> {

    private final Subscriptions subscriptions;

    public FetchBillingState(Subscriptions subs) {
        subscriptions = subs;
    }

    @Override
    public Observable<Response<T>> apply(Integer connectionStatus) {
        return (Observable) subscriptions.getMMtsRegisteredClient().billingApi.postServicesActionsGetState();
    }

}
