/*
 * Declares the asynchronous configuration fetch, which reports its outcome through a callback.
 */
package com.ru.stream.mtsquestionnaire.network.services

import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.network.responses.ConfigResponse

internal interface SettingsService {
    fun getConfig(data: AppData, action: (ConfigResponse) -> Unit)
}
