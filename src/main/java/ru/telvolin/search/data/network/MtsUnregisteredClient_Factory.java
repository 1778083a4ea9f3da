/*
 * Creates a new MtsUnregisteredClient on every get call, taking an OkHttpClient and a Gson from
 * the two providers.
 */
package ru.telvolin.search.data.network;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MtsUnregisteredClient_Factory implements Factory {
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<Gson> gsonProvider;

    public MtsUnregisteredClient_Factory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        return new MtsUnregisteredClient(clientProvider.get(), gsonProvider.get());
    }
}
