/*
 * Dagger factory exposing LegacyPathsModule.providePathsPresenter as a Provider: it stores the
 * module and one Provider per parameter, and builds the presenter only when asked.
 */
package ru.telvolin.search.presentation.di.presenter.paths

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryPresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil

public class LegacyPathsModule_ProvidePathsPresenterFactory(
  @JvmField val module: LegacyPathsModule,
  @JvmField val globalDataProvider: Provider<GlobalData>,
  @JvmField val localDataProvider: Provider<LocalData>,
  @JvmField val geozonesProvider: Provider<Geozones>,
  @JvmField val addressesProvider: Provider<Addresses>,
  @JvmField val rulesProvider: Provider<Rules>,
  @JvmField val pathsProvider: Provider<Paths>,
  @JvmField val analyticsUtilProvider: Provider<AnalyticsUtil>,
  @JvmField val usersProvider: Provider<ContactsInfo>,
  @JvmField val mapClientProvider: Provider<MapClient>,
  @JvmField val resultStoreProvider: Provider<ResultStoreDataSource>,
) : Factory<LegacyPathsHistoryPresenter> {
  /**
   * Each call requests all ten dependencies in parameter order and returns a new presenter. This
   * class caches nothing, so reuse across one screen depends on the scoping wrapper placed around
   * it.
   */
  override fun get(): LegacyPathsHistoryPresenter = module.providePathsPresenter(globalDataProvider.get(),
      localDataProvider.get(), geozonesProvider.get(), addressesProvider.get(), rulesProvider.get(),
      pathsProvider.get(), analyticsUtilProvider.get(), usersProvider.get(), mapClientProvider.get(),
      resultStoreProvider.get())
}
