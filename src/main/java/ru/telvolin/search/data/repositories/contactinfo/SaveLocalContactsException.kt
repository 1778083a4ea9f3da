package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка сохранения списка локальных контактов.
 */
internal class SaveLocalContactsException(t: Throwable) : Exception(t)
