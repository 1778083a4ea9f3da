package ru.telvolin.search.data.repositories.contactinfo

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Обработчик ошибок, возникших при выполнении добавления контакта в локальный список.
 */
internal object ContactsInfoCreateContactClosure2x1 : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        val exception = CreateLocalContactException(e)
        Timber.e(exception)
    }
}
