package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка получения списка внутренних (ранее загруженных) контактов.
 */
internal class GetLocalContactsException(t: Throwable) : Exception(t)
