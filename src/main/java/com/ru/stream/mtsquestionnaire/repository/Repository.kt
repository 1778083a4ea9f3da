/*
 * Internal access point that joins remote config and poll requests, which need appData, with a
 * local poll cache.
 */
package com.ru.stream.mtsquestionnaire.repository

import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.data_models.Poll
import com.ru.stream.mtsquestionnaire.network.responses.ConfigResponse
import com.ru.stream.mtsquestionnaire.network.responses.PollResponse

internal interface Repository {
    var appData: AppData?

    fun getConfig(action: (ConfigResponse) -> Unit)

    fun getReadyToShowPoll(events: List<String>, delay: Long, action: (PollResponse) -> Unit)

    fun cachePolls(polls: List<Poll>)

    fun removePolls()

    /**
     * Callers edit the returned list and then hand it back to cachePolls.
     */
    fun getPolls(): MutableList<Poll>
}
