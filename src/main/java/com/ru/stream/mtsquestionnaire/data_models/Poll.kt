/*
 * Gson model of one poll; displayAfter is its only mutable field, and id and url are private.
 */
package com.ru.stream.mtsquestionnaire.data_models

import com.google.gson.annotations.SerializedName

data class Poll(
    @SerializedName("id") private val id: String,
    @SerializedName("url") private val url: String,
    @SerializedName("displayDelay") val displayDelay: Long,
    @SerializedName("displayAfter") var displayAfter: Long,
    @SerializedName("expireAfter") val expireAfter: Long
)
