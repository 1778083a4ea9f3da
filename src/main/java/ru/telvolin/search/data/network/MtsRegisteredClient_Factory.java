/*
 * Supplies MtsRegisteredClient objects to Dagger. On each get call it pulls an OkHttpClient,
 * LocalData, Gson, TimeDiffObserver and TimeSource from their providers and passes them to a new
 * client.
 */
package ru.telvolin.search.data.network;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.util.time.TimeDiffObserver;
import ru.telvolin.search.util.time.TimeSource;

public final class MtsRegisteredClient_Factory implements Factory {
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<LocalData> localDataProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<TimeDiffObserver> timeDiffObserverProvider;
    public final Provider<TimeSource> timeSourceProvider;

    public MtsRegisteredClient_Factory(Provider<OkHttpClient> clientProvider,
                                       Provider<LocalData> localDataProvider,
                                       Provider<Gson> gsonProvider,
                                       Provider<TimeDiffObserver> timeDiffObserverProvider,
                                       Provider<TimeSource> timeSourceProvider) {
        this.clientProvider = clientProvider;
        this.localDataProvider = localDataProvider;
        this.gsonProvider = gsonProvider;
        this.timeDiffObserverProvider = timeDiffObserverProvider;
        this.timeSourceProvider = timeSourceProvider;
    }

    @Override
    public Object get() {
        // The arguments follow the order of the MtsRegisteredClient constructor. Adding or
        // reordering a dependency there means changing this call, the provider fields and this
        // constructor together.
        return new MtsRegisteredClient(clientProvider.get(),
                localDataProvider.get(),
                gsonProvider.get(),
                timeDiffObserverProvider.get(),
                timeSourceProvider.get());
    }
}
