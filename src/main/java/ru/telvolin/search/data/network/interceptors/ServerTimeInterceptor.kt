package ru.telvolin.search.data.network.interceptors

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.HttpDate

import ru.telvolin.search.util.time.TimeDiffObserver
import ru.telvolin.search.util.time.TimeSource

class ServerTimeInterceptor(
    /*
    * Из ответа сервера извлекаем время сервера (заголовок "date")
    * и запоминаем разницу во времени, полученную по формуле:
    * <текущее время> - <время из заголовка>
    * */
    @JvmField val timeDiffObserver: TimeDiffObserver,
    @JvmField val timeSource: TimeSource
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.run { proceed(request()) }
        originalResponse.networkResponse()?.let {
            val date = HttpDate.parse(it.header("date") ?: "") ?: return@let
            timeDiffObserver.privateDiff = timeSource(TimeUnit.MILLISECONDS) - date.time
        }
        return originalResponse
    }
}
