/*
 * Builds a UsersSelectPresenter from seven dependencies: the router, the GetAvatarWithDevice
 * interactor, four repositories and the result store. It forwards them to the constructor in the
 * order they arrive. UsersSelectModule_ProvideUsersPresenterFactory is the caller that supplies
 * each value from a provider.
 */
package ru.telvolin.search.presentation.di.presenter.usersselect

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.users.select.UsersSelectPresenter
import ru.terrakok.cicerone.Router

class UsersSelectModule {

    /**
     * Returns a UsersSelectPresenter and constructs a new one on every call. The method is
     * internal, so only code in the same Kotlin module can call it.
     */
    internal fun provideUsersPresenter(
        router: Router,
        getAvatarWithDevice: GetAvatarWithDevice,
        locations: Locations,
        users: ContactsInfo,
        geozones: Geozones,
        states: States,
        resultStore: ResultStoreDataSource
    ): UsersSelectPresenter =
        UsersSelectPresenter(
            router, getAvatarWithDevice, locations, users, geozones, states, resultStore
        )
}
