/*
 * Supplies the feature-toggle interactor by resolving the feature registry and the config
 * repository from their providers on each get() call and passing both to a new
 * FeatureTogglesInteractorImpl.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.domain.features.config.ConfigRepository
import ru.telvolin.search.domain.features.feature_registry.FeatureRegistry
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractorImpl

class DomainModule_ProvideFeatureTogglesInteractorFactory(
    val module: DomainModule,
    val featureRegistryProvider: Provider<FeatureRegistry>,
    val configRepositoryProvider: Provider<ConfigRepository>
) : Factory<FeatureTogglesInteractorImpl> {
    override fun get(): FeatureTogglesInteractorImpl {
        val featureRegistry: FeatureRegistry = featureRegistryProvider.get()
        val configRepository: ConfigRepository = configRepositoryProvider.get()
        // The config repository arrives through a provider typed to the ConfigRepository
        // interface, so whichever binding the graph holds for that interface is what the
        // interactor reads.
        return FeatureTogglesInteractorImpl(
            featureRegistry,
            configRepository
        )
    }
}
