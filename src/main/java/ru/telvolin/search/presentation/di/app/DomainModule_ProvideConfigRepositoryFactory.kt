/*
 * Builds the config repository for the dependency graph. Each get() call resolves the Room
 * database, the registered network client, local user data, Gson and the time source from their
 * providers. It then wires them into a new ConfigRepositoryImpl, with the database and network
 * client first wrapped in config data sources.
 */
package ru.telvolin.search.presentation.di.app

import com.google.gson.Gson
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.room.RoomDb
import ru.telvolin.search.domain.features.config.ConfigLocalDataSourceImpl
import ru.telvolin.search.domain.features.config.ConfigRemoteDataSourceImpl
import ru.telvolin.search.domain.features.config.ConfigRepositoryImpl
import ru.telvolin.search.util.time.TimeSource

internal class DomainModule_ProvideConfigRepositoryFactory(
    val module: DomainModule,
    val roomDbProvider: Provider<RoomDb>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>,
    val localDataProvider: Provider<LocalData>,
    val gsonProvider: Provider<Gson>,
    val timeSourceProvider: Provider<TimeSource>
) : Factory<ConfigRepositoryImpl> {
    override fun get(): ConfigRepositoryImpl {
        val roomDb: RoomDb = roomDbProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        val localData: LocalData = localDataProvider.get()
        val gson: Gson = gsonProvider.get()
        val timeSource: TimeSource = timeSourceProvider.get()
        // A new local data source over the database and a new remote data source over the network
        // client are created on every call, so repositories from separate calls never share these
        // wrappers.
        return ConfigRepositoryImpl(
            ConfigLocalDataSourceImpl(roomDb),
            ConfigRemoteDataSourceImpl(mtsRegisteredClient),
            localData,
            gson,
            timeSource
        )
    }
}
