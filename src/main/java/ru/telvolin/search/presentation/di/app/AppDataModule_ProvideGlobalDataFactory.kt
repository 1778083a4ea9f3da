/*
 * Builds a new GlobalData repository on every get() call from the local data store, the registered
 * network client and a ContactsInfo instance.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_ProvideGlobalDataFactory(val module: AppDataModule, val localDataProvider: Provider<LocalData>, val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>, val contactsInfoProvider: Provider<ContactsInfo>) : Factory<Any> {
  override fun get(): Any {
        // ContactsInfo is obtained with a plain get(), so building GlobalData also builds a
        // ContactsInfo at once. Authorization, by contrast, receives GlobalData through a Lazy
        // wrapper.
        return GlobalData(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get(),
            contactsInfoProvider.get()
        )
  }
}
