/*
 * Adapts UsersModule.provideUsersPresenter to Dagger's Factory interface. The factory holds the
 * module instance and one Provider for each method parameter. Calling get() asks every provider
 * for a value and forwards the results to the module method. Nothing is stored between calls, so
 * each get() asks the providers again and returns the object that the module method builds.
 */
package ru.telvolin.search.presentation.di.presenter.users

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.telvolin.search.presentation.screens.users.UsersPresenter
import ru.terrakok.cicerone.Router

internal class UsersModule_ProvideUsersPresenterFactory(
  @JvmField val module: UsersModule,
  @JvmField val analyticsProvider: Provider<Analytics>,
  @JvmField val routerProvider: Provider<Router>,
  @JvmField val subscriptionsProvider: Provider<Subscriptions>,
  @JvmField val watchersProvider: Provider<Watchers>,
  @JvmField val locationsProvider: Provider<Locations>,
  @JvmField val usersProvider: Provider<ContactsInfo>,
  @JvmField val geozonesProvider: Provider<Geozones>,
  @JvmField val statesProvider: Provider<States>,
  @JvmField val devicesProvider: Provider<DevicesDataSource>,
  @JvmField val resultStoreProvider: Provider<ResultStoreDataSource>,
  @JvmField val rootFaqNodeProvider: Provider<FaqNode>,
  @JvmField val tnpsProvider: Provider<Tnps>
) : Factory<UsersPresenter> {
  /**
   * The backticks only quote the name, and the method still overrides Factory.get. Kotlin
   * evaluates the arguments left to right, so the providers are asked in order, from analytics
   * first to tnps twelfth. A provider that throws aborts the call before any presenter is built.
   */
  override fun `get`(): UsersPresenter = module.provideUsersPresenter(analyticsProvider.get(),
      routerProvider.get(), subscriptionsProvider.get(), watchersProvider.get(),
      locationsProvider.get(), usersProvider.get(), geozonesProvider.get(), statesProvider.get(),
      devicesProvider.get(), resultStoreProvider.get(), rootFaqNodeProvider.get(),
      tnpsProvider.get())
}
