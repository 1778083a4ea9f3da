package ru.telvolin.search.data.models.contactinfo

/**
 * Состояние фонарика или "NOT_AVAILABLE"
 */
enum class LighterEnum {
    // Фонарик включен
    on,
    // Фонарик выключен
    off,
    // Такой возможности нет
    NOT_AVAILABLE
}
