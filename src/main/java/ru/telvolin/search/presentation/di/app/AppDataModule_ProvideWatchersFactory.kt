/*
 * Produces a Watchers object from the LocalData and MtsRegisteredClient that are resolved from
 * their providers at each get().
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers

/**
 * Модель данных наблюдателей
 */
class AppDataModule_ProvideWatchersFactory(module: AppDataModule, localDataProvider: Provider<LocalData>, mtsRegisteredClientProvider: Provider<MtsRegisteredClient>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val localDataProvider: Provider<LocalData> = localDataProvider
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient> =
        mtsRegisteredClientProvider

    override fun get(): Any {
        val localData: LocalData = localDataProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        // LocalData is passed first and the client second, matching the Watchers constructor. A
        // new Watchers is created on every call.
        return Watchers(localData, mtsRegisteredClient)
    }
}
