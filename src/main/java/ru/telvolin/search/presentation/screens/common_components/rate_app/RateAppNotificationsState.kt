package ru.telvolin.search.presentation.screens.common_components.rate_app

import java.util.Date

/**
 * Текущее состояние, связанное с уведомлениями.
 */
data class RateAppNotificationsState(
    val shownNotificationsCounter: Int = 0,
    val dayNotificationSettingsChanged: Long = Date().time,
)
