/*
 * Error-resume function for reading the local contact list: each failure is rethrown wrapped in
 * GetLocalContactsException.
 */
package ru.telvolin.search.data.repositories.contactinfo

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Обработчик ошибок, возникших при выполнении получения списка локальных контактов.
 */
internal object ContactsInfoLocalContactsClosure :
    Function<Throwable, SingleSource<out List<ContactInfo>>> {

    /**
     * The result is a failed Single, not a fallback list, so the stream still fails and the
     * original error is kept as the cause.
     */
    override fun apply(e: Throwable): Single<List<ContactInfo>> =
        Single.error(GetLocalContactsException(e))
}
