package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка получения списка контактов с сервера.
 */
internal class GetRemoteContactsException(t: Throwable) : Exception(t)
