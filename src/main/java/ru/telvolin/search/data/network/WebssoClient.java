/*
 * Builds the Retrofit WebssoApi on the injected OkHttpClient at the backend's login REST path,
 * with calls returned as RxJava2 types that run on the io scheduler.
 */
package ru.telvolin.search.data.network;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import ru.telvolin.search.data.network.api.WebssoApi;

public class WebssoClient {
    public final WebssoApi mWebssoApi;

    public WebssoClient(OkHttpClient okHttpClient) {
        // No converter factory is added, so WebssoApi can use only body and return types that
        // Retrofit handles on its own, such as ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BackendUrl.of("https://search-backend.example/m2m-login-rest-api/public/rest/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();

        mWebssoApi = retrofit.create(WebssoApi.class);
    }
}
