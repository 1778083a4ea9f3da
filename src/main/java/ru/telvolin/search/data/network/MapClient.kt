package ru.telvolin.search.data.network

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import ru.telvolin.search.data.network.api.M2GisTilesApi

/**
 * Клиент для запросов в библиотеку карт
 */
class MapClient(client: OkHttpClient) {

    @JvmField
    val m2GisTilesApi: M2GisTilesApi
    val client: OkHttpClient

    init {
        this.client = client
            .newBuilder()
            .addInterceptor(OfflineCacheInterceptor)
            .build()

        m2GisTilesApi = Retrofit.Builder()
            .client(this.client)
            .baseUrl(BackendUrl.of("https://maptiles.example/"))
            .build()
            .create(M2GisTilesApi::class.java)
    }

    val cacheSize: Long
        /**
         * Получить объем кэша
         */
        get() = try {
            client.cache()?.size() ?: 0
        } catch (throwable: Throwable) {
            0
        }
}
