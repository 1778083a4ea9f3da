/*
 * Gson fills result from the response's "config" field, and it stays null when that field is
 * absent.
 */
package com.ru.stream.mtsquestionnaire.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ru.stream.mtsquestionnaire.data_models.Config

@Keep
internal class ConfigResponse: SDKResponse<Config>() {
    @SerializedName("config")
    val result: Config? = null
}
