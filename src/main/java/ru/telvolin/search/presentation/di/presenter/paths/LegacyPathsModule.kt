/*
 * Builds LegacyPathsHistoryPresenter for LegacyPathsComponent from ten dependencies that Dagger
 * resolves and that are forwarded in order to the constructor. Compared with the path-history
 * module, it takes AnalyticsUtil and no Router or Subscriptions.
 */
package ru.telvolin.search.presentation.di.presenter.paths

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.di.PerScreen
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil

@Module
class LegacyPathsModule {
    @PerScreen
    @Provides
    fun providePathsPresenter(globalData : GlobalData,
                              localData : LocalData,
                              geozones: Geozones,
                              addresses: Addresses,
                              rules : Rules,
                              paths : Paths,
                              analyticsUtil: AnalyticsUtil,
                              users : ContactsInfo,
                              mapClient: MapClient,
                              resultStore: ResultStoreDataSource) =
        LegacyPathsHistoryPresenter(
            globalData,
            localData,
            geozones,
            addresses,
            rules,
            paths,
            analyticsUtil,
            users,
            mapClient,
            resultStore)
}
