/*
 * Produces a SponsorPersons object by resolving LocalData and MtsRegisteredClient from their
 * providers and passing them to the constructor in that order.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.userdata.local.LocalData

/**
 * Модель данных по спонсорским лицам
 */
class AppDataModule_SponsorPersonsFactory(module: AppDataModule, localDataProvider: Provider<LocalData>, mtsRegisteredClientProvider: Provider<MtsRegisteredClient>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val localDataProvider: Provider<LocalData> = localDataProvider
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient> =
        mtsRegisteredClientProvider

    override fun get(): Any {
        val localData: LocalData = localDataProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        // A fresh SponsorPersons is built on every get(), so any state shared between instances
        // lives only in the LocalData or client they receive.
        return SponsorPersons(localData, mtsRegisteredClient)
    }
}
