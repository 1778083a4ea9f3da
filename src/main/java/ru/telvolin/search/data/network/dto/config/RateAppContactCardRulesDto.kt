/*
 * Thresholds for showing the rating dialog on the map screen: a minimum count of contacts other
 * than the owner, a radius and minute limit on the contact's located position, and minimum days
 * since the subscription started and since the widget last appeared.
 */
package ru.telvolin.search.data.network.dto.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the class gets a no-argument constructor and keys missing from the
 * JSON keep zero or false.
 */
data class RateAppContactCardRulesDto(
    @SerializedName("_id")
    @Expose
    val id: Long = 0,

    @SerializedName("is_enabled")
    @Expose
    val isEnabled: Boolean = false,

    @SerializedName("min_user_contacts_except_owner")
    @Expose
    val minUsersExceptOwner: Int = 0,

    @SerializedName("valid_radius_to_rate_app")
    @Expose
    val radiusContactLocationIsValid: Int = 0,

    @SerializedName("minutes_since_contact_position_located")
    @Expose
    val minutesContactLocationIsValid: Int = 0,

    @SerializedName("min_days_since_current_subscription_started")
    @Expose
    val minDaysSinceSubscriptionActivated: Int = 0,

    @SerializedName("min_days_since_widget_previous_time_shown")
    @Expose
    val minDaysSinceWidgetPreviousTimeShown: Int = 0
)
