/*
 * Gson model of two timing settings read from the event_registration_timeout and request_interval
 * keys.
 */
package com.ru.stream.mtsquestionnaire.data_models

import com.google.gson.annotations.SerializedName

data class Config (

    @SerializedName("event_registration_timeout")
    val eventRegistrationTimeout: Long,

    @SerializedName("request_interval")
    val requestInterval: Long
)
