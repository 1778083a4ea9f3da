package ru.telvolin.search.presentation.screens.common_components.tnps

import java.util.Stack

/**
 * Класс, представляющий состояние
 * для поиска TNPS.
 * @property operationSystem операционная система устройства пользователя
 * @property operationSystemVersion версия операционной системы устройства пользователя
 * @property releaseVersion версия поиска
 * @property androidId уникальный гуид устройства пользователя
 * @property msisdnMain номер телефона пользователя
 * @property appStartedCounter счетчик количества запуска приложения
 * @property isStarted флаг запущено ли приложение
 * @property hasMsisdn флаг указан ли номер телефона пользователем
 * @property cachedPolls стек тнпс опросов
 */
data class TnpsState(
    val operationSystem: String,
    val operationSystemVersion: String,
    val releaseVersion: String,
    val androidId: String?,
    val msisdnMain: String? = null,
    val appStartedCounter: Long = 0,
    val isStarted: Boolean = false,
    val hasMsisdn: Boolean,
    val cachedPolls: Stack<String>,
)
