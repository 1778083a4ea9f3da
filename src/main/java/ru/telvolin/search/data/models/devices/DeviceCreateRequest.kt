/*
 * Request body for creating a device, with Device's JSON keys plus contactId.
 */
package ru.telvolin.search.data.models.devices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike Device, only contactId has a default, null; avatar may be null but must still be passed
 * explicitly.
 */
data class DeviceCreateRequest(
    @SerializedName("contactId")
    @Expose
    val contactId: String? = null,
    @SerializedName("name")
    @Expose
    val name: String,
    @SerializedName("imei")
    @Expose
    val imei: String,
    @SerializedName("msisdn")
    @Expose
    val msisdn: String,
    @SerializedName("avatar")
    @Expose
    val avatar: String?,
    @SerializedName("deviceType")
    @Expose
    val deviceType: DeviceType
)
