/*
 * Creates the Rules object from the current LocalData and MtsRegisteredClient, both fetched from
 * their providers each time get() is called.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.userdata.local.LocalData

/**
 * Модель данных с правилами для приложения
 */
class AppDataModule_RulesFactory(module: AppDataModule, localDataProvider: Provider<LocalData>, mtsRegisteredClientProvider: Provider<MtsRegisteredClient>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val localDataProvider: Provider<LocalData> = localDataProvider
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient> =
        mtsRegisteredClientProvider

    override fun get(): Any {
        val localData: LocalData = localDataProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        // Nothing is stored between calls, so two get() calls return two distinct Rules objects
        // over the same dependencies.
        return Rules(localData, mtsRegisteredClient)
    }
}
