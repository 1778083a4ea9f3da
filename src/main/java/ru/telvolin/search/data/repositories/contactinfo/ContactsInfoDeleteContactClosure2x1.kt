package ru.telvolin.search.data.repositories.contactinfo

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Обработчик ошибок, возникших при выполнении удаления контакта из локального списка.
 */
internal object ContactsInfoDeleteContactClosure2x1 : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        val exception = DeleteLocalContactException(e)
        Timber.e(exception)
    }
}
