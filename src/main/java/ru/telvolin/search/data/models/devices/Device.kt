/*
 * Gson model of one device; each property maps to the JSON key of the same name, and the class is
 * Java Serializable.
 */
package ru.telvolin.search.data.models.devices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only deviceType has no default, so every constructor call must pass it.
 */
data class Device(
    @SerializedName("name")
    @Expose
    val name: String = "",
    @SerializedName("imei")
    @Expose
    val imei: String = "",
    @SerializedName("msisdn")
    @Expose
    val msisdn: String = "",
    @SerializedName("avatar")
    @Expose
    val avatar: String? = null,
    @SerializedName("deviceType")
    @Expose
    val deviceType: DeviceType
) : Serializable
