package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка получения информации по контакту с сервера.
 */
internal class GetRemoteContactException(t: Throwable) : Exception(t)
