/*
 * Dagger module that builds the favorites screen presenter from the router plus eight data-layer
 * dependencies supplied by the enclosing graph. The provider method carries FavoriteScope,
 * matching FavoriteComponent, so within one subcomponent instance every request for
 * FavoritePresenter receives the same object.
 */
package ru.telvolin.search.presentation.di.presenter.favorite

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.settings.favorite.FavoritePresenter
import ru.terrakok.cicerone.Router

/**
 * Favorite module
 *
 */
@Module
class FavoriteModule {

    /**
     * Provides favorite presenter
     */
    @FavoriteScope
    @Provides
    fun provideFavoritePresenter(router: Router,
                                    globalData: GlobalData,
                                    users: ContactsInfo,
                                    states: States,
                                    locations: Locations,
                                    geoZones: Geozones,
                                    watchers: Watchers,
                                    contacts: Contacts,
                                    subscriptions: Subscriptions): FavoritePresenter{
        // Unlike the family invite module, the router comes first here. Arguments pass through
        // unchanged and in the order received, so the presenter gets exactly the graph's instances
        // with no filtering or defaults.
        return FavoritePresenter(router,
            globalData,
            users,
            states,
            locations,
            geoZones,
            watchers,
            contacts,
            subscriptions)
    }
}
