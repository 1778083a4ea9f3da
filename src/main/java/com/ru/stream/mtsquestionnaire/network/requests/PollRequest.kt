/*
 * Builds the POST for the polls endpoint, with a JSON body that holds the app data under
 * "metadata" and the event names under "events".
 */
package com.ru.stream.mtsquestionnaire.network.requests

import com.ru.stream.mtsquestionnaire.data_models.AppData

internal class PollRequest(
        data: AppData,
        events: List<String>
): SDKRequest() {
    override fun getUrl() = url

    init {
        addProperty("metadata", data)
        addProperty("events", events)
    }

    /**
     * Created once at construction, so repeated makePostRequest calls share one request_id.
     */
    private val url = RequestUrl.GET_POLL.getUrl()
}
