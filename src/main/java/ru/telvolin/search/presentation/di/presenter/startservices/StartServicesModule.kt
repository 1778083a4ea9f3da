/*
 * Dagger module that assembles a StartServicesPresenter from seven dependencies: authorization,
 * billing services, subscriptions, global and local data, analytics and a Cicerone Router. Each
 * must be bound in this subcomponent or its ancestors, or graph validation fails.
 */
package ru.telvolin.search.presentation.di.presenter.startservices

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

@Module
class StartServicesModule {

    /**
     * There is no scope annotation, so each injection gets a fresh presenter. The argument order
     * below must match the presenter's positional constructor.
     */
    @Provides
    fun provideStartServicesPresenter(
        authorisation: Authorization,
        billingServices: BillingServices,
        subscriptions: Subscriptions,
        globalData: GlobalData,
        localData: LocalData,
        analyticsUtil: AnalyticsUtil,
        router: Router,
    ): StartServicesPresenter {
        return StartServicesPresenter(
            authorisation,
            billingServices,
            subscriptions,
            globalData,
            localData,
            analyticsUtil,
            router
        )
    }
}
