/*
 * Factory for Devices, kept internal to match the module method's internal visibility. Each get()
 * passes the client and ContactsInfo values to the module, which wraps a new remote data source in
 * a new Devices on every call.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.Devices

internal class AppDataModule_DevicesDataSourceFactory(
    val module: AppDataModule,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>,
    val contactsProvider: Provider<ContactsInfo>
) : Factory<Devices> {
    override fun get(): Devices {
        return module.devicesDataSource(
            mtsRegisteredClientProvider.get(),
            contactsProvider.get()
        )
    }
}
