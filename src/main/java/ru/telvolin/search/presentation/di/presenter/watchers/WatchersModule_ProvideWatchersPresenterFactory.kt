/*
 * Wraps WatchersModule.provideWatchersPresenter as a Dagger Factory. It holds the module and seven
 * providers, one per argument, and stores nothing between calls. Each get() requests a value from
 * every provider and returns the presenter the module method builds from them.
 */
package ru.telvolin.search.presentation.di.presenter.watchers

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersPresenter

class WatchersModule_ProvideWatchersPresenterFactory(
  @JvmField val module: WatchersModule,
  @JvmField val globalDataProvider: Provider<GlobalData>,
  @JvmField val usersProvider: Provider<ContactsInfo>,
  @JvmField val statesProvider: Provider<States>,
  @JvmField val locationsProvider: Provider<Locations>,
  @JvmField val geoZonesProvider: Provider<Geozones>,
  @JvmField val watchersProvider: Provider<Watchers>,
  @JvmField val contactsProvider: Provider<Contacts>
) : Factory<WatchersPresenter> {
  /**
   * The providers are asked left to right, from globalData to contacts. This is the same order as
   * the module method's parameters, and a provider that throws stops the call before construction.
   */
  override fun `get`(): WatchersPresenter = module.provideWatchersPresenter(globalDataProvider.get(),
      usersProvider.get(), statesProvider.get(), locationsProvider.get(), geoZonesProvider.get(),
      watchersProvider.get(), contactsProvider.get())
}
