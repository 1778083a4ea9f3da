/*
 * Sends OkHttp requests asynchronously and reduces each outcome to a RawResponse for the caller's
 * callback. A failure's exception message is matched against known phrases to choose a
 * NetworkError. Any HTTP reply, whatever its status code, goes through the success path. Each
 * instance owns its own client, built with the given call timeout in seconds.
 */
package com.ru.stream.mtsquestionnaire.network.services

import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.network.common.NetworkError
import com.ru.stream.mtsquestionnaire.network.responses.RawResponse
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class NetworkService(private val logger: TnpsLogger?, timeout: Long) {
    private val okHttpClient = OkHttpClient.Builder().run {
        // OkHttp treats a call timeout of 0 as no limit.
        callTimeout(timeout, TimeUnit.SECONDS)
        build()
    }

    /**
     * Returns right after enqueueing, and action later runs on an OkHttp dispatcher thread rather
     * than the caller's thread.
     */
    fun execute(request: Request, action: (RawResponse) -> Unit) = okHttpClient.newCall(request).run {
        logger?.logInfo("request url = ${request.url()}")

        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logger?.logError(Exception("Failed request ${call.request().url()}: ${e.message}"))

                action(RawResponse(
                    response = null,
                    networkError = when {
                        // Checks run in order, so "Failed to connect to host" gives NOTCONNECTED,
                        // and a null or blank message gives UNKNOWN.
                        e.message.isNullOrBlank() -> NetworkError.UNKNOWN
                        e.message!!.contains("Failed to connect") -> NetworkError.NOTCONNECTED
                        e.message!!.contains("Unable to resolve host") -> NetworkError.UNKNOWNHOST
                        e.message!!.contains("connect timed out") -> NetworkError.TIMEOUT
                        else -> NetworkError.UNKNOWN
                    }
                ))
            }

            // Status codes such as 404 or 500 also arrive here, and the response is passed on
            // unread.
            override fun onResponse(call: Call, response: Response) {
                action(RawResponse(
                    response = response,
                    networkError = null
                ))
            }
        })
    }
}
