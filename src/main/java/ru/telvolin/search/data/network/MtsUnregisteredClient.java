/*
 * Builds the Retrofit RegistrationApi. It derives an OkHttpClient that stamps each request with a
 * fixed User-Agent, points Retrofit at the backend's inside path and parses bodies with the given
 * Gson. Calls come back as RxJava2 types that run on the io scheduler. The api field is ready as
 * soon as the constructor returns.
 */
package ru.telvolin.search.data.network;

import android.os.Build;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.telvolin.search.data.network.api.RegistrationApi;

public class MtsUnregisteredClient {
    /**
     * Computed once when the class loads, from the device's Android release, manufacturer and
     * model.
     */
    public static final String USER_AGENT = "MtsPoisk/2.1.3144.f932cd354-release.3144 (Android "
            + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";

    public final RegistrationApi registrationApi;

    public MtsUnregisteredClient(OkHttpClient okHttpClient, Gson gson) {
        // newBuilder gives a separate client with the extra interceptor, so the injected client
        // passed in is not altered.
        OkHttpClient client = okHttpClient
                .newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // header replaces any User-Agent already on the request rather than adding a
                    // second one, while method and body are carried over unchanged.
                    Request.Builder headersRequestBuilder = request
                            .newBuilder()
                            .header("User-Agent", USER_AGENT)
                            .method(request.method(), request.body());

                    return chain.proceed(headersRequestBuilder.build());
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BackendUrl.of("https://search-backend.example/inside/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        registrationApi = retrofit.create(RegistrationApi.class);
    }
}
