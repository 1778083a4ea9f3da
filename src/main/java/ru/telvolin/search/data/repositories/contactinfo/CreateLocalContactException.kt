package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка сохранения контакта в локальном списке.
 */
internal class CreateLocalContactException(t: Throwable) : Exception(t)
