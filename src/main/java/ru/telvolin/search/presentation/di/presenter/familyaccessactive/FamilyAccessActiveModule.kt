/*
 * Supplies the presenter for the active family-access screen from subscriptions, billing services,
 * the router, the root FAQ node and analytics, all taken from the component graph.
 */
package ru.telvolin.search.presentation.di.presenter.familyaccessactive

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActivePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

@Module
class FamilyAccessActiveModule {
    /**
     * Argument order here matches the presenter constructor exactly, so the call passes each value
     * straight through with no reordering.
     */
    @Provides
    fun provideFamilyAccessActivePresenter(
        subscriptions: Subscriptions,
        billingServices: BillingServices,
        router: Router,
        rootFaqNode: FaqNode,
        analytics: Analytics
    ) = FamilyAccessActivePresenter(subscriptions, billingServices, router, rootFaqNode, analytics)
}
