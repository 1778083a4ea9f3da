/*
 * Supplies the profile repository. It wraps the current MtsRegisteredClient in a
 * ProfileRemoteDataSource and hands that data source to a new ProfileRepository.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.profile.ProfileRemoteDataSource
import ru.telvolin.search.data.repositories.profile.ProfileRepository

/**
 * Репозиторий "Профиль"
 */
class AppDataModule_ProvideProfileRepositoryFactory(
    module: AppDataModule,
    mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient> =
        mtsRegisteredClientProvider

    override fun get(): Any {
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        // The data source is created here and not taken from a provider, so each get() yields a
        // fresh data source and repository pair bound to the same client.
        return ProfileRepository(ProfileRemoteDataSource(mtsRegisteredClient))
    }
}
