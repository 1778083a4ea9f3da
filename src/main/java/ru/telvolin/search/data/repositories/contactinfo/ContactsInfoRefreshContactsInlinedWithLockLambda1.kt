package ru.telvolin.search.data.repositories.contactinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

/**
 * Синхронизация локального списка контактов с информацией с сервера.
 *
 * Ошибки получения списка с сервера и сохранения списка контактов пробрасываются дальше.
 */
internal class ContactsInfoRefreshContactsInlinedWithLockLambda1(
    private val contactsInfo: ContactsInfo,
    private val lockTime: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Запрос с сервера списка контактов
        val contacts = contactsInfo.getRemoteContacts().await()

        // Сохранение списка контактов
        contactsInfo.saveLocalContacts(contacts).await()

        // Обновление времени актуальности локального списка контактов
        contactsInfo.lastUpdateTime.set(System.nanoTime())
    }
}
