/*
 * Exposes ProfileModule's provider method as a Dagger Factory. It stores the module and one
 * Provider for each of the ten presenter dependencies, and resolves them only when get is called,
 * so nothing is fetched at construction time.
 */
package ru.telvolin.search.presentation.di.presenter.profile

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.logout.Logout
import ru.terrakok.cicerone.Router

/**
 * Constructor parameters follow the module method's parameter order, with localData ahead of
 * globalData.
 */
class ProfileModule_ProvideProfilePresenterFactory(
    val module: ProfileModule,
    val authorisationProvider: Provider<Authorization>,
    val localDataProvider: Provider<LocalData>,
    val globalDataProvider: Provider<GlobalData>,
    val billingServicesProvider: Provider<BillingServices>,
    val sponsorPersonsProvider: Provider<SponsorPersons>,
    val subscriptionsProvider: Provider<Subscriptions>,
    val logoutProvider: Provider<Logout>,
    val routerProvider: Provider<Router>,
    val watchersProvider: Provider<Watchers>,
    val analyticsProvider: Provider<Analytics>
) : Factory<Any> {
    /**
     * Calls get on each provider in the module's parameter order and passes the results through;
     * the module then swaps globalData and localData for the presenter, and because nothing is
     * cached, every call returns a new ProfilePresenter as Any.
     */
    override fun get(): Any =
        module.provideProfilePresenter(
            authorisationProvider.get(),
            localDataProvider.get(),
            globalDataProvider.get(),
            billingServicesProvider.get(),
            sponsorPersonsProvider.get(),
            subscriptionsProvider.get(),
            logoutProvider.get(),
            routerProvider.get(),
            watchersProvider.get(),
            analyticsProvider.get()
        )
}
