/*
 * Turns ProfileEditModule's provider method into a Dagger Factory. It keeps the module and one
 * Provider for each of the five presenter dependencies.
 */
package ru.telvolin.search.presentation.di.presenter.profileedit

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.profile.ProfileRepository
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.terrakok.cicerone.Router

class ProfileEditModule_ProvideProfileEditPresenterFactory(
    val module: ProfileEditModule,
    val globalDataProvider: Provider<GlobalData>,
    val contactsInfoProvider: Provider<ContactsInfo>,
    val profileRepositoryProvider: Provider<ProfileRepository>,
    val routerProvider: Provider<Router>,
    val resultStoreProvider: Provider<ResultStoreDataSource>
) : Factory<Any> {
    /**
     * Resolves each provider at call time, in the module's parameter order, then leaves
     * construction to the module; since nothing is cached here, each get yields a fresh presenter
     * typed as Any.
     */
    override fun get(): Any =
        module.provideProfileEditPresenter(
            globalDataProvider.get(),
            contactsInfoProvider.get(),
            profileRepositoryProvider.get(),
            routerProvider.get(),
            resultStoreProvider.get()
        )
}
