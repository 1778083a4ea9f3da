package ru.telvolin.search.data.repositories.contactinfo.remote

import io.reactivex.Completable

import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Интерфейс работы с контктами
 */
interface RemoteContactsApi {
    /**
     * Отправить приглашение контакту
     *
     * @param info данные на отправку инфы
     */
    fun sendInvite(info: ContactInfo): Completable

    /**
     * Отправка сообщения
     *
     * @param info данные на отправку инфы
     */
    fun actionSendApprovementSms(info: ContactInfo): Completable
}
