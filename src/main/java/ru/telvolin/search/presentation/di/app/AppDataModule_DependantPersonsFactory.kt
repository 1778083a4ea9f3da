/*
 * Factory for DependantPersons. Every get() pulls a value from each provider and passes them to
 * the module in the order local data, then client, matching the method's signature. The module
 * constructs a new DependantPersons for each call.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_DependantPersonsFactory(
    val module: AppDataModule,
    val localDataProvider: Provider<LocalData>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<DependantPersons> {
    override fun get(): DependantPersons {
        return module.dependantPersons(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get()
        )
    }
}
