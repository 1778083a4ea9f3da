/*
 * Gson model of a poll to show. Every field defaults to null or zero, and a missing JSON key
 * leaves that default in place.
 */
package com.ru.stream.mtsquestionnaire.data_models

import com.google.gson.annotations.SerializedName

data class PollToShow(

    @SerializedName("config_id")
    val id: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("display_delay")
    val displayDelay: Long = 0,

    @SerializedName("expiration_timeout")
    val expirationTimeout: Long = 0
)
