/*
 * Builds the POST for the configuration endpoint, sending the app data as the "metadata" property
 * of the JSON body.
 */
package com.ru.stream.mtsquestionnaire.network.requests

import com.ru.stream.mtsquestionnaire.data_models.AppData

internal class ConfigRequest(
        data: AppData
): SDKRequest() {
    override fun getUrl() = url

    init {
        addProperty("metadata", data)
    }

    /**
     * The builder is created once per request, so every makePostRequest on this instance reuses
     * the same request_id.
     */
    private val url = RequestUrl.GET_CONFIG.getUrl()
}
