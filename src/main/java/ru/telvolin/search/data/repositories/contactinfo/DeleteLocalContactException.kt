package ru.telvolin.search.data.repositories.contactinfo

/**
 * Ошибка удаления контакта из локального списка.
 */
internal class DeleteLocalContactException(t: Throwable) : Exception(t)
