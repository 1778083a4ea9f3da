/*
 * Builds PathHistoryPresenter for PathHistoryComponent from eleven dependencies: global and local
 * user data, geozone and address repositories, rules, paths, contacts, subscriptions, the map
 * client, the navigation router and the result store. Dagger resolves each argument from the
 * component graph, and this module forwards them unchanged and in the same order to the presenter
 * constructor.
 */
package ru.telvolin.search.presentation.di.presenter.pathhistory

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryPresenter
import ru.terrakok.cicerone.Router

@Module
class PathHistoryModule {
    @PerScreen
    @Provides
    fun providePathHistoryPresenter(
                                    globalData: GlobalData,
                                    localData: LocalData,
                                    geozones: Geozones,
                                    addresses: Addresses,
                                    rules: Rules,
                                    paths: Paths,
                                    users: ContactsInfo,
                                    subscriptions: Subscriptions,
                                    mapClient: MapClient,
                                    router: Router,
                                    resultStore: ResultStoreDataSource) =
        PathHistoryPresenter(
            globalData,
            localData,
            geozones,
            addresses,
            rules,
            paths,
            users,
            subscriptions,
            mapClient,
            router,
            resultStore)

}
