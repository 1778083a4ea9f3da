/*
 * Supplies CallDetails through Dagger's Factory interface. On each get() it asks both providers
 * for their values and forwards them to the module, local data first. No caching happens here, so
 * every call builds a new repository.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_CallDetailsFactory(
    val module: AppDataModule,
    val localDataProvider: Provider<LocalData>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<CallDetails> {
    override fun get(): CallDetails {
        return module.callDetails(localDataProvider.get(), mtsRegisteredClientProvider.get())
    }
}
