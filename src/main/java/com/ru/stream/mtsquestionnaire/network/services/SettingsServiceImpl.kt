/*
 * Fetches the configuration for the given app data and turns the outcome into a ConfigResponse,
 * using the same parse-or-empty handling as the poll service. The callback always receives an
 * object, with error set only when the call failed.
 */
package com.ru.stream.mtsquestionnaire.network.services

import com.google.gson.Gson
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.network.requests.ConfigRequest
import com.ru.stream.mtsquestionnaire.network.responses.ConfigResponse

internal class SettingsServiceImpl(
    private val logger: TnpsLogger?
) : SettingsService {

    override fun getConfig(
        data: AppData,
        action: (ConfigResponse) -> Unit
    ) {
        ConfigRequest(data).let { request ->
            NetworkService(logger, 0)
                .execute(
                    request.makePostRequest()
                ) { response ->
                    when (response.networkError) {
                        // This depends on a null networkError always coming with a response from
                        // NetworkService.
                        null -> response.response!!.body().run {
                            // A missing body, malformed JSON or a JSON null gives a default
                            // instance whose result is null.
                            this?.string()?.let {
                                (try {
                                    Gson().fromJson(it, ConfigResponse::class.java)
                                } catch (e: Exception) {
                                    null
                                }) ?: ConfigResponse::class.java.newInstance()
                            } ?: ConfigResponse::class.java.newInstance()
                        }.apply {
                            // a received body never carries a network error
                            error = null
                        }
                        else -> ConfigResponse::class.java.newInstance().apply {
                            error = response.networkError
                        }
                    }.run {
                        action(this)
                    }
                }
        }
    }
}
