package ru.telvolin.search.presentation.screens.common_components.rate_app

import java.util.Date

/**
 * Текущее состояние контактной карточки [Наш мир / карточка контакта].
 */
data class RateAppContactCardState(
    val userContactsExceptOwner: Int = 0,
    val dayBillingServiceActivated: Long = Date().time,
    val locationRadius: Int = Int.MAX_VALUE,
    val locationUpdateTime: Long = Date().time,
)
