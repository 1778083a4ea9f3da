/*
 * Builds a new Geozones repository from the local data store and the registered network client on
 * every get() call.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_ProvideGeozonesFactory(val module: AppDataModule, val localDataProvider: Provider<LocalData>, val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>) : Factory<Any> {
  override fun get(): Any {
        // Both dependencies are fetched eagerly and passed in constructor order, with local data
        // first.
        return Geozones(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get()
        )
  }
}
