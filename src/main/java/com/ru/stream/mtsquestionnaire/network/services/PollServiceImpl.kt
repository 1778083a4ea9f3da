/*
 * Fetches the poll to show by posting app data and events, then turns the outcome into a
 * PollResponse. A fresh NetworkService, and so a fresh client, is built per call with the caller's
 * timeout. The callback gets a response object in every case, with error set only when the call
 * failed.
 */
package com.ru.stream.mtsquestionnaire.network.services

import com.google.gson.Gson
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.network.requests.PollRequest
import com.ru.stream.mtsquestionnaire.network.responses.PollResponse

internal class PollServiceImpl(
    private val logger: TnpsLogger?
) : PollService {
    override fun getPoll(
        data: AppData,
        events: List<String>,
        timeout: Long,
        action: (PollResponse) -> Unit
    ) {
        PollRequest(data, events).let { request ->
            NetworkService(logger, timeout)
                .execute(
                    request.makePostRequest()
                ) { response ->
                    when (response.networkError) {
                        // This relies on NetworkService pairing a null networkError with a
                        // non-null response.
                        null -> response.response!!.body().run {
                            // string() reads the whole body and closes it, and a missing body,
                            // unparsable JSON or a JSON null gives an empty instance.
                            this?.string()?.let {
                                (try {
                                    Gson().fromJson(it, PollResponse::class.java)
                                } catch (e: Exception) {
                                    null
                                }) ?: PollResponse::class.java.newInstance()
                            } ?: PollResponse::class.java.newInstance()
                        }.apply {
                            // a received body never carries a network error
                            error = null
                        }
                        else -> PollResponse::class.java.newInstance().apply {
                            error = response.networkError
                        }
                    }.run {
                        action(this)
                    }
                }
        }
    }
}
