package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка получения списка контактов.
 */
internal class GetContactsException(t: Throwable) : Exception(t)
