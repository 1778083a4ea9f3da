/*
 * Factory that produces a StartServicesPresenter by pulling each of seven dependencies from its
 * own Provider and passing them to StartServicesModule's provide method. The module and providers
 * are supplied at construction and exposed as JVM fields. Nothing is cached, so each get call
 * yields a new presenter.
 */
package ru.telvolin.search.presentation.di.presenter.startservices

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

/**
 * Provider fields mirror the provide method's parameters one to one, so adding a parameter there
 * needs a matching provider here.
 */
class StartServicesModule_ProvideStartServicesPresenterFactory(
    @JvmField val module: StartServicesModule,
    @JvmField val authorisationProvider: Provider<Authorization>,
    @JvmField val billingServicesProvider: Provider<BillingServices>,
    @JvmField val subscriptionsProvider: Provider<Subscriptions>,
    @JvmField val globalDataProvider: Provider<GlobalData>,
    @JvmField val localDataProvider: Provider<LocalData>,
    @JvmField val analyticsUtilProvider: Provider<AnalyticsUtil>,
    @JvmField val routerProvider: Provider<Router>,
) : Factory<StartServicesPresenter> {
    override fun get(): StartServicesPresenter {
        // Providers are resolved in argument order at call time, so a dependency that fails to
        // build stops construction before the presenter exists.
        return module.provideStartServicesPresenter(
            authorisationProvider.get(),
            billingServicesProvider.get(),
            subscriptionsProvider.get(),
            globalDataProvider.get(),
            localDataProvider.get(),
            analyticsUtilProvider.get(),
            routerProvider.get()
        )
    }
}
