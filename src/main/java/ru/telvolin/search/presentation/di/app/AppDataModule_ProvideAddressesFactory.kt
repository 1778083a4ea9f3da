/*
 * Factory for Addresses. Its type argument must stay Addresses, because that is the return type
 * the module method infers. Each get() forwards fresh provider values, local data first, and
 * receives a new instance.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_ProvideAddressesFactory(
    val module: AppDataModule,
    val localDataProvider: Provider<LocalData>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<Addresses> {
    override fun get(): Addresses {
        return module.provideAddresses(localDataProvider.get(), mtsRegisteredClientProvider.get())
    }
}
