/*
 * Internal factory that creates a UserPresenter each time get is called, resolving six
 * dependencies through providers and delegating to UserModule's internal provide method. Its
 * internal visibility matches that method's, which it could not call from outside the Kotlin
 * module.
 */
package ru.telvolin.search.presentation.di.presenter.user

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.users.user.UserPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

internal class UserModule_ProvideUserPresenterFactory(
    @JvmField val module: UserModule,
    @JvmField val analyticsUtilProvider: Provider<AnalyticsUtil>,
    @JvmField val routerProvider: Provider<Router>,
    @JvmField val usersProvider: Provider<ContactsInfo>,
    @JvmField val devicesProvider: Provider<DevicesDataSource>,
    @JvmField val watchersProvider: Provider<Watchers>,
    @JvmField val resultStoreProvider: Provider<ResultStoreDataSource>,
) : Factory<UserPresenter> {
    /**
     * Arguments are passed positionally in provideUserPresenter's parameter order. A swap of two
     * same-typed providers would compile silently, though here all six types differ.
     */
    override fun get(): UserPresenter {
        return module.provideUserPresenter(
            analyticsUtilProvider.get(),
            routerProvider.get(),
            usersProvider.get(),
            devicesProvider.get(),
            watchersProvider.get(),
            resultStoreProvider.get()
        )
    }
}
