package ru.telvolin.search.presentation.screens.service.servicedevice

import ru.telvolin.search.presentation.screens.core.BasicView

interface ServiceDeviceView : BasicView {

    /**
     * Отображить диалог ошибки получения глобальный данных.
     */
    fun showGettingGlobalDataErrorDialog()

    /**
     * Отображает диалог ошибки получения статуса подписки.
     */
    fun showGettingSubscriptionStateErrorDialog()

    /**
     * Отображает диалог ошибки получения списка подписок.
     */
    fun showGettingSubscriptionsErrorDialog()

}
