/*
 * Builds a new Locations repository on every get() call from the local data store, the registered
 * network client and five other repositories, all fetched eagerly.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.pois.Metros
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_ProvideLocationsFactory(val module: AppDataModule, val localDataProvider: Provider<LocalData>, val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>, val usersProvider: Provider<ContactsInfo>, val geosProvider: Provider<Geos>, val geozonesProvider: Provider<Geozones>, val addressesProvider: Provider<Addresses>, val metrosProvider: Provider<Metros>) : Factory<Any> {
  override fun get(): Any {
        // The seven arguments are positional and must follow the Locations constructor order.
        // usersProvider supplies the ContactsInfo repository. Whether the geos, geozones,
        // addresses and metros instances are shared with other consumers depends on how those
        // providers are bound, not on this factory.
        return Locations(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get(),
            usersProvider.get(),
            geosProvider.get(),
            geozonesProvider.get(),
            addressesProvider.get(),
            metrosProvider.get()
        )
  }
}
