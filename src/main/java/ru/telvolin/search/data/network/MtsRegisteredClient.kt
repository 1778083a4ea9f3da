package ru.telvolin.search.data.network

import android.os.Build

import com.google.gson.Gson

import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.telvolin.search.data.network.api.BillingApi
import ru.telvolin.search.data.network.api.CallApi
import ru.telvolin.search.data.network.api.ConfigApi
import ru.telvolin.search.data.network.api.ContactApi
import ru.telvolin.search.data.network.api.ContactInfoApi
import ru.telvolin.search.data.network.api.DevicesApi
import ru.telvolin.search.data.network.api.LocatorApi
import ru.telvolin.search.data.network.api.MetroApi
import ru.telvolin.search.data.network.api.NotificationApi
import ru.telvolin.search.data.network.api.PoiApi
import ru.telvolin.search.data.network.api.ProfileApi
import ru.telvolin.search.data.network.api.RegistrationApi
import ru.telvolin.search.data.network.api.SendMessageApi
import ru.telvolin.search.data.network.api.StateApi
import ru.telvolin.search.data.network.api.UserActivityApi
import ru.telvolin.search.data.network.api.WatcherApi
import ru.telvolin.search.data.network.interceptors.ServerTimeInterceptor
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.util.time.TimeDiffObserver
import ru.telvolin.search.util.time.TimeSource

/**
 * User-Agent приложения
 */
val USER_AGENT = "MtsPoisk/2.1.3144.f932cd354-release.3144 (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

/**
 * Клиент для запросов зарегистрированного пользователя
 */
class MtsRegisteredClient(
    client: OkHttpClient,
    localData: LocalData,
    gson: Gson,
    timeDiffObserver: TimeDiffObserver,
    timeSource: TimeSource
) {

    @JvmField
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BackendUrl.of("https://search-backend.example/inside/"))
        .client(
            client.newBuilder()
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                        .header("User-Agent", USER_AGENT)
                    localData.token?.let { request.header("Authorization", "Bearer $it") }
                    chain.proceed(request.build())
                }
                .addInterceptor(ServerTimeInterceptor(timeDiffObserver, timeSource))
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()

    @JvmField val billingApi: BillingApi = retrofit.create(BillingApi::class.java)
    @JvmField val callApi: CallApi = retrofit.create(CallApi::class.java)
    @JvmField val configApi: ConfigApi = retrofit.create(ConfigApi::class.java)
    @JvmField val contactApi: ContactApi = retrofit.create(ContactApi::class.java)
    @JvmField val contactInfoApi: ContactInfoApi = retrofit.create(ContactInfoApi::class.java)
    @JvmField val devicesApi: DevicesApi = retrofit.create(DevicesApi::class.java)
    @JvmField val locatorApi: LocatorApi = retrofit.create(LocatorApi::class.java)
    @JvmField val metroApi: MetroApi = retrofit.create(MetroApi::class.java)
    @JvmField val notificationApi: NotificationApi = retrofit.create(NotificationApi::class.java)
    @JvmField val poiApi: PoiApi = retrofit.create(PoiApi::class.java)
    @JvmField val profileApi: ProfileApi = retrofit.create(ProfileApi::class.java)
    @JvmField val registrationApi: RegistrationApi = retrofit.create(RegistrationApi::class.java)
    @JvmField val sendMessageApi: SendMessageApi = retrofit.create(SendMessageApi::class.java)
    @JvmField val stateApi: StateApi = retrofit.create(StateApi::class.java)
    @JvmField val userActivityApi: UserActivityApi = retrofit.create(UserActivityApi::class.java)
    @JvmField val watcherApi: WatcherApi = retrofit.create(WatcherApi::class.java)
}
