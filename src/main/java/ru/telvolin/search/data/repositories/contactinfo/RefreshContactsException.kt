package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка обновления информации по локальным контактам.
 */
internal class RefreshContactsException(t: Throwable) : Exception(t)
