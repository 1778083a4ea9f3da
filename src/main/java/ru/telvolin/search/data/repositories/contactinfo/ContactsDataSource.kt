package ru.telvolin.search.data.repositories.contactinfo

import io.reactivex.Completable
import io.reactivex.Observable

import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Репозиторий для создания, хранения и модификации информации об абонентах
 */
interface ContactsDataSource {

    /**
     * Добавить абонента в список контактов
     *
     * @param contactInfo информация об абоненте для добавления в список
     * @return объект {@link ContactInfo}
     */
    fun create(contactInfo: ContactInfo): Observable<ContactInfo>

    /**
     * Удалить абонента из списка контактов
     *
     * @param contactInfo информация об абоненте
     */
    fun delete(contactInfo: ContactInfo): Completable

    /**
     * Обновить информацию об абоненте
     *
     * @param contactInfo информация об абоненте
     * @return объект {@link ContactInfo}
     */
    fun update(contactInfo: ContactInfo): Observable<ContactInfo>

    /**
     * Получить информацию об абоненте
     *
     * @param contactInfo информация об абоненте
     * @return объект {@link ContactInfo}
     */
    fun getContact(contactInfo: ContactInfo): Observable<ContactInfo>

    /**
     * Получить информацию об абонентах, добавленных в список контактов
     *
     * @return массив объектов {@link ContactInfo}
     */
    fun getContacts(): Observable<List<ContactInfo>>

    /**
     * Сохранить список контактов абонента
     *
     * @param contacts - текущий список контактов абонента
     */
    fun saveContacts(contacts: List<ContactInfo>): Observable<ContactsInfoResult>

    /**
     * Очистить список контактов
     */
    fun clearContacts()
}
