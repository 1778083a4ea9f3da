/*
 * Returns a Subscriptions object built from the LocalData and MtsRegisteredClient that the
 * providers supply at the moment get() runs.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.local.LocalData

/**
 * Модель данных подписок
 */
class AppDataModule_SubscriptionsFactory(module: AppDataModule, localDataProvider: Provider<LocalData>, mtsRegisteredClientProvider: Provider<MtsRegisteredClient>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val localDataProvider: Provider<LocalData> = localDataProvider
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient> =
        mtsRegisteredClientProvider

    override fun get(): Any {
        val localData: LocalData = localDataProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        // Each call constructs a new Subscriptions, and any sharing between instances comes only
        // from the dependencies passed in.
        return Subscriptions(localData, mtsRegisteredClient)
    }
}
