/*
 * Bridges the active family-access module's provider method to Dagger's Factory contract, storing
 * the module and five dependency Providers as fields.
 */
package ru.telvolin.search.presentation.di.presenter.familyaccessactive

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActivePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

/**
 * The module reference is needed because the provider method is an instance method of the module
 * class, not a static one.
 */
class FamilyAccessActiveModule_ProvideFamilyAccessActivePresenterFactory(
    @JvmField val module: FamilyAccessActiveModule,
    @JvmField val subscriptionsProvider: Provider<Subscriptions>,
    @JvmField val billingServicesProvider: Provider<BillingServices>,
    @JvmField val routerProvider: Provider<Router>,
    @JvmField val rootFaqNodeProvider: Provider<FaqNode>,
    @JvmField val analyticsProvider: Provider<Analytics>
) :
    Factory<FamilyAccessActivePresenter> {
    /**
     * Every get call reads all five providers in the module method's parameter order and returns a
     * newly built presenter, with no caching between calls.
     */
    override fun get(): FamilyAccessActivePresenter {
        return module.provideFamilyAccessActivePresenter(
            subscriptionsProvider.get(),
            billingServicesProvider.get(),
            routerProvider.get(),
            rootFaqNodeProvider.get(),
            analyticsProvider.get()
        )
    }
}
