/*
 * Wraps UsersSelectModule.provideUsersPresenter as a Dagger Factory. It keeps the module and a
 * provider for each of the seven arguments. On every get() it asks each provider once and hands
 * the values straight to the module method. It caches no result, so repeated calls return whatever
 * the module method builds each time.
 */
package ru.telvolin.search.presentation.di.presenter.usersselect

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.users.select.UsersSelectPresenter
import ru.terrakok.cicerone.Router

internal class UsersSelectModule_ProvideUsersPresenterFactory(
  @JvmField val module: UsersSelectModule,
  @JvmField val routerProvider: Provider<Router>,
  @JvmField val getAvatarWithDeviceProvider: Provider<GetAvatarWithDevice>,
  @JvmField val locationsProvider: Provider<Locations>,
  @JvmField val usersProvider: Provider<ContactsInfo>,
  @JvmField val geozonesProvider: Provider<Geozones>,
  @JvmField val statesProvider: Provider<States>,
  @JvmField val resultStoreProvider: Provider<ResultStoreDataSource>
) : Factory<UsersSelectPresenter> {
  /**
   * Arguments are evaluated left to right, so the router provider is asked first and the result
   * store provider last. An exception from any provider stops the call before the presenter
   * constructor runs.
   */
  override fun `get`(): UsersSelectPresenter = module.provideUsersPresenter(routerProvider.get(),
      getAvatarWithDeviceProvider.get(), locationsProvider.get(), usersProvider.get(),
      geozonesProvider.get(), statesProvider.get(), resultStoreProvider.get())
}
