/*
 * Builds a WatchersPresenter from global data, contact info, states, locations, geozones, watchers
 * and contacts, passing them positionally to its constructor.
 * WatchersModule_ProvideWatchersPresenterFactory supplies each argument from a provider.
 */
package ru.telvolin.search.presentation.di.presenter.watchers

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersPresenter

class WatchersModule {

    /**
     * Each call constructs a new presenter. The parameter geoZones is passed fifth, in the same
     * position the factory fills from geoZonesProvider.
     */
    fun provideWatchersPresenter(
        globalData: GlobalData,
        users: ContactsInfo,
        states: States,
        locations: Locations,
        geoZones: Geozones,
        watchers: Watchers,
        contacts: Contacts
    ): WatchersPresenter =
        WatchersPresenter(
            globalData, users, states, locations, geoZones, watchers, contacts
        )
}
