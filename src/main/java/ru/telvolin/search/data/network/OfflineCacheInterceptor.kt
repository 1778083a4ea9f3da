package ru.telvolin.search.data.network

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Интерцептор: сначала запрос к кэшу, при ошибке — запрос к сети
 */
object OfflineCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val okRequest: Request = chain.request()
        val cacheRequest = okRequest.newBuilder()
            .cacheControl(
                CacheControl.Builder()
                    .onlyIfCached()
                    .build()
            )
            .build()

        return try {
            val cacheResponse = chain.proceed(cacheRequest)
            if (cacheResponse.code() == 504) {
                cacheResponse.close()
                chain.proceed(okRequest)
            } else {
                cacheResponse
            }
        } catch (throwable: Throwable) {
            chain.proceed(okRequest)
        }
    }

}
