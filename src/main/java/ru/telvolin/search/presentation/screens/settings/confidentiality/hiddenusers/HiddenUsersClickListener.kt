package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Интерфейс, позволяющий обработать нажатия в адаптере
 */
internal interface HiddenUsersClickListener {
    /**
     * Нажата кнопка 'Исключить' у пользователя
     *
     * @param user
     */
    fun onRemoveClick(user: ContactInfo)

    /**
     * Нажата кнопка 'Отобразить' у пользователя
     *
     * @param user
     */
    fun onShowClick(user: ContactInfo)

    /**
     * Нажата кнопка добавления пользователя в список скрытых
     */
    fun onAddClick()
}
