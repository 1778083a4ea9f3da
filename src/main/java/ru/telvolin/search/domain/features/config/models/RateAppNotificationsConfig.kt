/*
 * Holds the rate-app notification thresholds that Gson fills from JSON, and any key missing from
 * the input keeps its zero default.
 */
package ru.telvolin.search.domain.features.config.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RateAppNotificationsConfig(
    val id: Long = 0,
    val featureName: String = "",
    @Expose
    @SerializedName("minDaysSinceWidgetPreviousTimeShown")
    val minDaysSinceWidgetPreviousTimeShown: Int = 0,

    @Expose
    @SerializedName("minDailyNotificationsCount")
    val minDailyNotificationsCount: Int = 0,

    @Expose
    @SerializedName("minDaysSinceNotificationSettingsChanged")
    val minDaysSinceNotificationSettingsChanged: Int = 0
)
