/*
 * Keeps the dependencies used on the hidden-users screen: a Cicerone router plus the contact,
 * state, location, geozone and result-store data sources, each assigned once in init and exposed
 * as a read-only public property. Separate closure classes in this package take the presenter and
 * read these properties, for example router and users when navigating to user selection, and they
 * send view calls through its mViewStateAsView.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class HiddenUsersPresenter(router: Router,
                           globalData: GlobalData,
                           users: ContactsInfo,
                           states: States,
                           locations: Locations,
                           geoZones: Geozones,
                           resultStore: ResultStoreDataSource
) : BasePresenter<HiddenUsersView>() {

    val router : Router
    val users : ContactsInfo
    val states : States
    val locations : Locations
    val geoZones : Geozones
    val resultStore: ResultStoreDataSource

    init {
        this.router = router
        this.users = users
        this.states = states
        this.locations = locations
        this.geoZones = geoZones
        this.resultStore = resultStore
    }
}
