/*
 * Logs failures of editing a single local contact, wrapped in UpdateLocalContactException, without
 * rethrowing them.
 */
package ru.telvolin.search.data.repositories.contactinfo

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Обработчик ошибок, возникших при выполнении редактирования контакта.
 */
internal object ContactsInfoUpdateContactLocalClosure2x1 : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // Wrapping keeps the original error as the cause.
        val exception = UpdateLocalContactException(e)
        Timber.e(exception)
    }
}
