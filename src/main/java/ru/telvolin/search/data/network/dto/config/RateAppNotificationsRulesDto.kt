/*
 * Thresholds for showing the rating dialog on the notifications screen: a minimum daily
 * notification count, minimum days since notification settings changed, and minimum days since the
 * widget last appeared.
 */
package ru.telvolin.search.data.network.dto.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON keep the defaults of zero and false.
 */
data class RateAppNotificationsRulesDto(
    @SerializedName("_id")
    @Expose
    val id: Long = 0,

    @SerializedName("is_enabled")
    @Expose
    val isEnabled: Boolean = false,

    @SerializedName("min_daily_notifications_count")
    @Expose
    val minDailyNotificationsCount: Int = 0,

    @SerializedName("min_days_since_notification_settings_changed")
    @Expose
    val minDaysSinceNotificationSettingsChanged: Int = 0,

    @SerializedName("min_days_since_widget_previous_time_shown")
    @Expose
    val minDaysSinceWidgetPreviousTimeShown: Int = 0
)
