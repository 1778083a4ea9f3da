/*
 * Creates the metro repository: each get() call takes the Room database and the registered network
 * client from their providers and wraps them in a local and a remote metro data source for a new
 * MetroRepositoryImpl.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.room.RoomDb
import ru.telvolin.search.domain.features.metro.MetroLocalDataSourceImpl
import ru.telvolin.search.domain.features.metro.MetroRemoteDataSourceImpl
import ru.telvolin.search.domain.features.metro.MetroRepositoryImpl

class DomainModule_ProvideMetroRepositoryFactory(
    val module: DomainModule,
    val roomDbProvider: Provider<RoomDb>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<MetroRepositoryImpl> {
    override fun get(): MetroRepositoryImpl {
        val roomDb: RoomDb = roomDbProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        // Arguments are positional: the local source over the database comes first, the remote
        // source over the network client second.
        return MetroRepositoryImpl(
            MetroLocalDataSourceImpl(roomDb),
            MetroRemoteDataSourceImpl(mtsRegisteredClient)
        )
    }
}
