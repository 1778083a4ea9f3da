/*
 * Gson fills result from the response's "poll" field, and it stays null when that field is absent.
 */
package com.ru.stream.mtsquestionnaire.network.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ru.stream.mtsquestionnaire.data_models.PollToShow

@Keep
internal class PollResponse: SDKResponse<PollToShow>() {
    @SerializedName("poll")
    val result: PollToShow? = null
}
