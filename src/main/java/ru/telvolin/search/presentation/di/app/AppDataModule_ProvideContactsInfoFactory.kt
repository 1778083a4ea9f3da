/*
 * Builds a ContactsInfo repository on each get() call, pairing a local contacts source backed by
 * the Context with a remote source backed by the registered network client.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.local.ContactsLocalDataSource
import ru.telvolin.search.data.repositories.contactinfo.remote.ContactsRemoteDataSource
import ru.telvolin.search.util.time.TimeDiffObserver
import ru.telvolin.search.util.time.TimeSource
import ru.telvolin.search.util.time.UtcMillisTimeSource

class AppDataModule_ProvideContactsInfoFactory(
    val module: AppDataModule,
    val contextProvider: Provider<Context>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>,
    val timeDiffObserverProvider: Provider<TimeDiffObserver>,
    val timeSourceProvider: Provider<TimeSource>,
) : Factory<Any> {
    override fun get(): Any {
        // Both data sources are constructed here rather than taken from the graph, so every
        // ContactsInfo gets its own pair. The injected TimeSource is wrapped in
        // UtcMillisTimeSource before ContactsInfo receives it.
        return ContactsInfo(
            ContactsLocalDataSource(
                contextProvider.get()
            ),
            ContactsRemoteDataSource(
                mtsRegisteredClientProvider.get()
            ),
            timeDiffObserverProvider.get(),
            UtcMillisTimeSource(timeSourceProvider.get()),
        )
    }
}
