/*
 * Adapts AppDataModule.billingServices to Dagger's Factory interface. Each get() draws a value
 * from both providers and passes them in the order local data, then client. Because the module
 * method constructs a new object, every call yields a fresh BillingServices.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_BillingServicesFactory(
    val module: AppDataModule,
    val localDataProvider: Provider<LocalData>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<BillingServices> {
    override fun get(): BillingServices {
        return module.billingServices(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get()
        )
    }
}
