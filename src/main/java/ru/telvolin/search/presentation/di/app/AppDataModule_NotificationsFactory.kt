/*
 * Supplies Notifications through Dagger's Factory. Each get() reads the local-data and client
 * providers in that order and hands the values to the module. Nothing is cached here, so repeated
 * calls return distinct repository objects.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_NotificationsFactory(
    val module: AppDataModule,
    val localDataProvider: Provider<LocalData>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<Notifications> {
    override fun get(): Notifications {
        return module.notifications(
            localDataProvider.get(),
            mtsRegisteredClientProvider.get()
        )
    }
}
