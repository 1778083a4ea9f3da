/*
 * Builds a new States repository from the local data store and the registered network client on
 * every get() call.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_ProvideDevicesFactory(val module: AppDataModule, val localDataProvider: Provider<LocalData>, val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>) : Factory<Any> {
  override fun get(): Any {
        // The object returned is a States instance, whatever the factory's name suggests, and it
        // comes back as Any for the caller to cast.
        return States(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get()
        )
  }
}
