package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка редактирования контакта в локальном списке.
 */
internal class UpdateLocalContactException(t: Throwable) : Exception(t)
