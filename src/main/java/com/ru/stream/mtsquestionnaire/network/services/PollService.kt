/*
 * Declares the asynchronous poll lookup, which delivers its result to a callback instead of
 * returning it.
 */
package com.ru.stream.mtsquestionnaire.network.services

import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.network.responses.PollResponse

internal interface PollService {
    fun getPoll(data: AppData, events: List<String>, timeout: Long, action: (PollResponse) -> Unit)
}
