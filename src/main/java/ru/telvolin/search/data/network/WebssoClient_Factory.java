/*
 * Each get call takes an OkHttpClient from the provider and wraps it in a new WebssoClient, whose
 * constructor builds the Retrofit api right away.
 */
package ru.telvolin.search.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WebssoClient_Factory implements Factory {
    public final Provider<OkHttpClient> clientProvider;

    public WebssoClient_Factory(Provider<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        return new WebssoClient(clientProvider.get());
    }
}
