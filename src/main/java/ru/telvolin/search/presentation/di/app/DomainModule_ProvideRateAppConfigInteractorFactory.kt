/*
 * Provides the rate-app config interactor from its only dependency, the config repository resolved
 * through the provider on every get() call, so each call returns a new
 * RateAppConfigInteractorImpl.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.domain.features.config.ConfigRepository
import ru.telvolin.search.domain.interactors.feature_management.rate_app.RateAppConfigInteractorImpl

class DomainModule_ProvideRateAppConfigInteractorFactory(
    val module: DomainModule,
    val configRepositoryProvider: Provider<ConfigRepository>
) : Factory<RateAppConfigInteractorImpl> {
    override fun get(): RateAppConfigInteractorImpl {
        val configRepository: ConfigRepository = configRepositoryProvider.get()
        return RateAppConfigInteractorImpl(configRepository)
    }
}
