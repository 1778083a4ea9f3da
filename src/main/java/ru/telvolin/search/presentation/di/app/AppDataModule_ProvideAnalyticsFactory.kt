/*
 * Supplies the Analytics interface by forwarding four provider values to
 * AppDataModule.provideAnalytics. The module pairs these with the Firebase analytics instance to
 * build an AnalyticsImpl, so a new implementation object is returned on each call.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics

class AppDataModule_ProvideAnalyticsFactory(
    val module: AppDataModule,
    val localDataProvider: Provider<LocalData>,
    val globalDataProvider: Provider<GlobalData>,
    val subscriptionsProvider: Provider<Subscriptions>,
    val featureTogglesInteractorProvider: Provider<FeatureTogglesInteractor>
) : Factory<Analytics> {
    /**
     * The arguments follow the module's parameter order: local data, global data, subscriptions,
     * then feature toggles. Each provider is read on every call, so any value a provider changes
     * between calls reaches the next instance.
     */
    override fun get(): Analytics {
        return module.provideAnalytics(
            localDataProvider.get(),
            globalDataProvider.get(),
            subscriptionsProvider.get(),
            featureTogglesInteractorProvider.get()
        )
    }
}
