/*
 * Holds what the users-select closures read: the router and result store for navigation, the
 * contacts source for the list, and the search text and removal ids for filtering.
 */
package ru.telvolin.search.presentation.screens.users.select

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class UsersSelectPresenter @Inject internal constructor(
    val router: Router,
    device: GetAvatarWithDevice,
    val locations: Locations,
    val users: ContactsInfo,
    val geozones: Geozones,
    states: States,
    val resultStore: ResultStoreDataSource
) : BasePresenter<UsersSelectView>() {

    /**
     * Both lateinit fields must be set before UsersSelectPresenterRefreshListClosure runs, because
     * it reads them on every refresh and throws if either is unset.
     */
    internal lateinit var search: String
    lateinit var mRemovingIds: ArrayList<String>
}
