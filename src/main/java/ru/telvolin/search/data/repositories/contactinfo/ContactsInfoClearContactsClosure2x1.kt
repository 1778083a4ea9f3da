package ru.telvolin.search.data.repositories.contactinfo

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Обработчик ошибок, возникших при выполнении очистки локального списка контактов.
 */
internal object ContactsInfoClearContactsClosure2x1 : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        val exception = ClearContactsException(e)
        Timber.e(exception)
    }
}
