/*
 * Supplies a ProfilePresenter to the Dagger graph from ten dependencies: authorization, local and
 * global data, billing services, sponsor persons, subscriptions, logout, the router, watchers and
 * analytics. The single provider method collects them from the graph and forwards them to the
 * presenter's constructor.
 */
package ru.telvolin.search.presentation.di.presenter.profile

import dagger.Provides
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.logout.Logout
import ru.telvolin.search.presentation.screens.settings.profile.ProfilePresenter
import ru.terrakok.cicerone.Router

class ProfileModule {
    /**
     * The constructor takes globalData before localData, the reverse of this method's parameter
     * list, so the call reorders those two arguments; keep that mapping if either signature
     * changes.
     */
    @Provides
    internal fun provideProfilePresenter(
        authorisation: Authorization,
        localData: LocalData,
        globalData: GlobalData,
        billingServices: BillingServices,
        sponsorPersons: SponsorPersons,
        subscriptions: Subscriptions,
        logout: Logout,
        router: Router,
        watchers: Watchers,
        analytics: Analytics
    ) = ProfilePresenter(
        authorisation, globalData, localData, billingServices, sponsorPersons,
        subscriptions, logout, router, watchers, analytics
    )
}
