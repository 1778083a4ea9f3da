/*
 * Holds the thresholds for the rate-app contact card, which Gson reads from JSON under the
 * serialized names.
 */
package ru.telvolin.search.domain.features.config.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RateAppContactCardConfig(
    val id: Long = 0,
    val featureName: String = "",
    @Expose
    @SerializedName("minDaysSinceWidgetPreviousTimeShown")
    val minDaysSinceWidgetPreviousTimeShown: Int = 0,

    @Expose
    @SerializedName("minUsersExceptOwner")
    val minUsersExceptOwner: Int = 0,

    @Expose
    @SerializedName("minDaysSinceSubscriptionActivated")
    val minDaysSinceSubscriptionActivated: Int = 0,

    @Expose
    @SerializedName("radiusContactLocationIsValid")
    val radiusContactLocationIsValid: Int = 0,

    @Expose
    @SerializedName("minutesContactLocationIsValid")
    val minutesContactLocationIsValid: Int = 0
)
