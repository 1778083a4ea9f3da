/*
 * Geofence-notification rules; `is_enabled` is nullable here, so a missing key gives null rather
 * than false.
 */
package ru.telvolin.search.data.network.dto.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationsGeoZoneRulesDto(
    @SerializedName("_id")
    @Expose
    val id: Long = 0,

    @SerializedName("is_enabled")
    @Expose
    val isEnabled: Boolean? = null
)
