/*
 * Holds the three optional remote-config sections, one geofence-notification block and two
 * rating-dialog blocks, each read from its JSON key; a key absent from the payload leaves that
 * field null.
 */
package ru.telvolin.search.data.network.dto.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigDto(
    @SerializedName("notifications_geofence_runtime")
    @Expose
    val notificationsGeoZonesCfg: NotificationsGeoZoneConfigDto? = null,

    @SerializedName("rating_dialog_on_map_screen")
    @Expose
    val rateAppContactCardCfg: RateAppContactCardConfigDto? = null,

    @SerializedName("rating_dialog_on_notifications_screen")
    @Expose
    val rateAppNotificationsCfg: RateAppNotificationsConfigDto? = null
)
