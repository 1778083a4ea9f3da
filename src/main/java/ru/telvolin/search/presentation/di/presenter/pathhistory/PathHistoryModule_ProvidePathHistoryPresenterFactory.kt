/*
 * Dagger factory that turns PathHistoryModule.providePathHistoryPresenter into a Provider: it
 * holds the module plus one Provider per parameter and, on each get(), resolves all eleven and
 * calls the module method.
 */
package ru.telvolin.search.presentation.di.presenter.pathhistory

import dagger.internal.Factory

import javax.inject.Provider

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
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryPresenter
import ru.terrakok.cicerone.Router

public class PathHistoryModule_ProvidePathHistoryPresenterFactory(
  @JvmField val module: PathHistoryModule,
  @JvmField val globalDataProvider: Provider<GlobalData>,
  @JvmField val localDataProvider: Provider<LocalData>,
  @JvmField val geozonesProvider: Provider<Geozones>,
  @JvmField val addressesProvider: Provider<Addresses>,
  @JvmField val rulesProvider: Provider<Rules>,
  @JvmField val pathsProvider: Provider<Paths>,
  @JvmField val usersProvider: Provider<ContactsInfo>,
  @JvmField val subscriptionsProvider: Provider<Subscriptions>,
  @JvmField val mapClientProvider: Provider<MapClient>,
  @JvmField val routerProvider: Provider<Router>,
  @JvmField val resultStoreProvider: Provider<ResultStoreDataSource>,
) : Factory<PathHistoryPresenter> {
  /**
   * Providers are called left to right in the module's parameter order. Every call yields a new
   * presenter, and a mismatched argument order would fail to compile because all eleven types
   * differ.
   */
  override fun get(): PathHistoryPresenter = module.providePathHistoryPresenter(
    globalDataProvider.get(), localDataProvider.get(), geozonesProvider.get(),
      addressesProvider.get(), rulesProvider.get(), pathsProvider.get(), usersProvider.get(),
      subscriptionsProvider.get(), mapClientProvider.get(), routerProvider.get(),
      resultStoreProvider.get())
}
