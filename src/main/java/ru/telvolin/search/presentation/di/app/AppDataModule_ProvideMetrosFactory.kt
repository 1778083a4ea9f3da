/*
 * Builds a Metros object from the current LocalData and MtsRegisteredClient. Each get() resolves
 * both providers at call time, LocalData first.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.pois.Metros
import ru.telvolin.search.data.repositories.userdata.local.LocalData

/**
 * Модель данных по станциям метро
 */
class AppDataModule_ProvideMetrosFactory(module: AppDataModule, localDataProvider: Provider<LocalData>, mtsRegisteredClientProvider: Provider<MtsRegisteredClient>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val localDataProvider: Provider<LocalData> = localDataProvider
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient> =
        mtsRegisteredClientProvider

    override fun get(): Any {
        val localData: LocalData = localDataProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        // A new Metros is constructed on every call, so any sharing can only come from the
        // providers' own objects.
        return Metros(localData, mtsRegisteredClient)
    }
}
