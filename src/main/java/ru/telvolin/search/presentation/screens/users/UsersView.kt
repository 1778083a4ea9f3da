/*
 * Declares the commands the users screen presenter sends to its view: toggling and enabling edit
 * mode, replacing the device and user lists, removing one contact, setting the query count line
 * and showing errors.
 */
package ru.telvolin.search.presentation.screens.users

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.core.BasicView

/**
 * The progress and error-banner methods come from BasicView, so the generated state class relays
 * those as well as the ones declared here.
 */
interface UsersView : BasicView {
    /**
     * Переключает режим редактирования
     */
    fun changeEditMode()

    /**
     * Включает/отключает доступность режима редактирования
     * @param isEnabled Признак доступности
     */
    fun changeEditModeEnable(isEnabled: Boolean)

    /**
     * Обновляет список девайсов
     * @param users Список девайсов
     */
    fun refreshDevicesList(users: List<ContactInfo>)

    /**
     * Обновляет список юзеров
     * @param users Список юзеров
     */
    fun refreshUsersList(users: List<ContactInfo>)

    /**
     * Удаляет контакт из списка
     * @param user Юзер для удаления
     */
    fun removeContact(user: ContactInfo)

    /**
     * Устанавливает строку запросов
     * @param count Количество
     */
    fun setQueriesLine(count: Int)

    /**
     * Показывает ошибку
     * @param throwable Ошибка
     * @param messageId Идентификатор сообщения
     */
    fun showError(throwable: Throwable?, messageId: Int?)
}
