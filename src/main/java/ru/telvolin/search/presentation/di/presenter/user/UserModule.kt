/*
 * Dagger module that constructs a UserPresenter from analytics, a Router, contact info, device and
 * watcher sources and a result store, all taken from the graph.
 */
package ru.telvolin.search.presentation.di.presenter.user

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.users.user.UserPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

@Module
class UserModule {

    /**
     * This method is internal, so only code in the same Kotlin module can call it. It declares no
     * scope, so a new presenter is built each time.
     */
    @Provides
    internal fun provideUserPresenter(
        analyticsUtil: AnalyticsUtil,
        router: Router,
        users: ContactsInfo,
        devices: DevicesDataSource,
        watchers: Watchers,
        resultStore: ResultStoreDataSource,
    ): UserPresenter {
        return UserPresenter(analyticsUtil, router, users, devices, watchers, resultStore)
    }
}
