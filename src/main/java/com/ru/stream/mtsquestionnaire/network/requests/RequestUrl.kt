/*
 * Maps each endpoint to its relative path and builds its full URL, adding query parameters that
 * identify the call and the client library.
 */
package com.ru.stream.mtsquestionnaire.network.requests

import java.util.UUID
import okhttp3.HttpUrl
import ru.telvolin.search.data.network.BackendUrl

internal enum class RequestUrl(private val url: String) {
    GET_CONFIG("api/client/v1/configuration"),
    GET_POLL("api/client/v1/polls");

    fun getUrl() = HttpUrl.get(BackendUrl.of("https://survey-api.example:443/")).newBuilder().run {
        // addPathSegments splits the path on slashes, so "api/client/v1/polls" becomes four
        // segments.
        addPathSegments(this@RequestUrl.url)
        // A new random id is drawn on every getUrl call.
        addQueryParameter("request_id", UUID.randomUUID().toString())
        addQueryParameter("sdk_info", "android-1.0.8")
    }
}
