/*
 * Supplies a UsersPresenter to the Dagger graph. The single @Provides method receives twelve
 * dependencies, each resolved by its type, and passes them unchanged to the presenter constructor.
 * UsersModule_ProvideUsersPresenterFactory calls this method positionally with values from its
 * providers. Because every parameter type here is distinct, reordering the parameters without
 * updating that factory fails at compile time rather than silently swapping values.
 */
package ru.telvolin.search.presentation.di.presenter.users

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.telvolin.search.presentation.screens.users.UsersPresenter
import ru.terrakok.cicerone.Router
import dagger.Module
import dagger.Provides

@Module
class UsersModule {

    /**
     * Each call constructs a new UsersPresenter, and this method caches nothing. Arguments go to
     * the constructor by position, so their order must match it: users, the ContactsInfo, is sixth
     * after analytics, router, subscriptions, watchers and locations. The method is internal, so
     * only code in the same Kotlin module can call it.
     */
    @Provides
    internal fun provideUsersPresenter(
        analytics: Analytics,
        router: Router,
        subscriptions: Subscriptions,
        watchers: Watchers,
        locations: Locations,
        users: ContactsInfo,
        geozones: Geozones,
        states: States,
        devices: DevicesDataSource,
        resultStore: ResultStoreDataSource,
        rootFaqNode: FaqNode,
        tnps: Tnps
    ): UsersPresenter =
        UsersPresenter(
            analytics, router, subscriptions, watchers, locations, users, geozones, states, devices,
            resultStore, rootFaqNode, tnps
        )
}
