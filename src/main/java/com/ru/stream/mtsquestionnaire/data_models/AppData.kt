/*
 * Gson model holding the app id, token, msisdn values, and OS and release details under snake-case
 * JSON keys. Only token and msisdnMain are public, so the other fields are seen only through JSON,
 * equals and toString.
 */
package com.ru.stream.mtsquestionnaire.data_models

import com.google.gson.annotations.SerializedName

data class AppData(
    @SerializedName("app_id") private val applicationId: String?,
    @SerializedName("token") var token: String?,
    @SerializedName("main") var msisdnMain: String? = null,
    @SerializedName("slave") private var msisdnSlave: String? = null,
    @SerializedName("os") private val operationSystem: String,
    @SerializedName("os_version") private val operationSystemVersion: String,
    @SerializedName("release_version") private val releaseVersion: String,
    @SerializedName("is_dark_mode") private val isDarkMode: Boolean = false
)
