/*
 * Dagger module that constructs a ServiceConnectedPresenter from the BillingServices,
 * Subscriptions, GlobalData and LocalData repositories, an AnalyticsUtil and a Router, all bound
 * elsewhere in the graph.
 */
package ru.telvolin.search.presentation.di.presenter.serviceconnected

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

@Module
class ServiceConnectedModule {
    /**
     * Unscoped, so every request builds a new presenter; the six dependencies go to the
     * constructor in the order they are declared, and the matching factory calls this method with
     * its providers in that same order.
     */
    @Provides
    fun provideServiceConnectedPresenter(
        billingServices: BillingServices,
        subscriptions: Subscriptions,
        globalData: GlobalData,
        localData: LocalData,
        analyticsUtil: AnalyticsUtil,
        router: Router
    ): ServiceConnectedPresenter =
        ServiceConnectedPresenter(
            billingServices,
            subscriptions,
            globalData,
            localData,
            analyticsUtil,
            router
        )
}
