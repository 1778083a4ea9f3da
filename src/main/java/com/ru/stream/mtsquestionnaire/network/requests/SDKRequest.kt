/*
 * Gives each request type a shared JSON body and turns it into an OkHttp POST. Subclasses fill the
 * body with addProperty and supply the URL builder, and makePostRequest serializes whatever was
 * added up to that point.
 */
package com.ru.stream.mtsquestionnaire.network.requests

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

private val JSON = MediaType.get("application/json; charset=utf-8")

internal abstract class SDKRequest {
    val body = JsonObject()
    abstract fun getUrl(): HttpUrl.Builder

    fun addProperty(key: String, value: Any) {
        // Each value is converted to a Gson tree, and adding an existing key replaces the earlier
        // value.
        body.add(key, Gson().toJsonTree(value))
    }

    // The body is serialized at this point, so properties added later do not appear in the built
    // request.
    fun makePostRequest() = Request.Builder().run {
        addHeader("X-CLIENT-dddc7560", "<CLIENT_KEY>")
        post(RequestBody.create(JSON, body.toString()))
        url(getUrl().build())
        build()
    }
}
