/*
 * Dagger module that constructs a ServiceDevicePresenter from the BillingServices, Subscriptions,
 * GlobalData and LocalData repositories, an AnalyticsUtil and a Router, all bound elsewhere in the
 * graph.
 */
package ru.telvolin.search.presentation.di.presenter.servicedevice

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDevicePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

@Module
class ServiceDeviceModule {
    /**
     * Unscoped, so every request builds a new presenter; the six dependencies go to the
     * constructor in declaration order, which the matching factory follows when it calls this
     * method.
     */
    @Provides
    fun provideServiceDevicePresenter(
        billingServices: BillingServices,
        subscriptions: Subscriptions,
        globalData: GlobalData,
        localData: LocalData,
        analyticsUtil: AnalyticsUtil,
        router: Router
    ): ServiceDevicePresenter =
        ServiceDevicePresenter(
            billingServices,
            subscriptions,
            globalData,
            localData,
            analyticsUtil,
            router
        )
}
