/*
 * Supplies a ProfileEditPresenter to the Dagger graph, built from global data, contact info, the
 * profile repository, the navigation router and the result store.
 */
package ru.telvolin.search.presentation.di.presenter.profileedit

import dagger.Provides
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.profile.ProfileRepository
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditPresenter
import ru.terrakok.cicerone.Router

class ProfileEditModule {
    /**
     * Passes the arguments to the constructor in the order they arrive, and each call creates a
     * new presenter.
     */
    @Provides
    internal fun provideProfileEditPresenter(
        globalData: GlobalData,
        contactsInfo: ContactsInfo,
        profileRepository: ProfileRepository,
        router: Router,
        resultStore: ResultStoreDataSource
    ) = ProfileEditPresenter(
        globalData, contactsInfo, profileRepository, router, resultStore
    )
}
