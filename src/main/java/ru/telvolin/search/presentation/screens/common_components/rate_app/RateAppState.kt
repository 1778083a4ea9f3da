/*
 * Immutable snapshot of the rate-app prompt: rating and widget flags, when the widget was shown,
 * and nested state and config for notifications and the contact card.
 */
package ru.telvolin.search.presentation.screens.common_components.rate_app

import java.util.Date

import ru.telvolin.search.domain.features.config.models.RateAppContactCardConfig
import ru.telvolin.search.domain.features.config.models.RateAppNotificationsConfig

/**
 * Only today must be supplied; dayRateAppWidgetShown defaults to the epoch-millisecond time at
 * which the instance is built.
 */
data class RateAppState(
    val today: Long,
    val isAppRated: Boolean = false,
    val isWidgetShown: Boolean = false,
    val dayRateAppWidgetShown: Long = Date().time,

    val notificationsState: RateAppNotificationsState = RateAppNotificationsState(),
    val contactCardState: RateAppContactCardState = RateAppContactCardState(),

    val notificationsConfig: RateAppNotificationsConfig = RateAppNotificationsConfig(),
    val contactCardConfig: RateAppContactCardConfig = RateAppContactCardConfig()
)
