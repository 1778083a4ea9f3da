package ru.telvolin.search.presentation.screens.service.startservices

import android.util.SparseArray

import java.util.ArrayList

import ru.telvolin.search.data.models.billing.BillingService
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.core.BasicView

interface StartServicesView : BasicView {
    /**
     * Отобразить подключенные к аккаунту устройства
     */
    fun bindDevices(deviceTypes: ArrayList<DeviceType>)

    /**
     * Отобразить список услуг
     */
    fun bindServices(billingServicesGroups: SparseArray<ArrayList<BillingService>>)

    /**
     * Показать диалог для активации подписки
     */
    fun showActivateSubscriptionDialog(billingService: BillingService)

    /**
     * Показать диалог об ошибке получения глобальных данных
     */
    fun showGetGlobalDataErrorDialog()

    /**
     * Показать диалог об ошибке получения статуса подписки
     */
    fun showGetSubscriptionStateErrorDialog()

    /**
     * Показать диалог об ошибке получения подписок
     */
    fun showGetSubscriptionsErrorDialog()

    /**
     * Показать диалог об ошибке обновления данных
     */
    fun showUpdateDataErrorDialog()

    /**
     * Подписка подключена
     */
    fun subscriptionActivated(billingServiceId: String, screenKey: String, routeToError: Boolean)
}
