package ru.telvolin.search.data.network;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.telvolin.search.data.network.api.GeoApi;

/**
 * Клиент для запросов геокодирования
 */
public class GeoClient {
    public final GeoApi geoApi;

    public GeoClient(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BackendUrl.of("https://maps.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        geoApi = retrofit.create(GeoApi.class);
    }
}
