/*
 * Factory that yields a SosDialogPresenter on demand by resolving its client through a Provider
 * and handing it to SosDialogModule's provide method.
 */
package ru.telvolin.search.presentation.di.presenter.sosdialog

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.presentation.screens.more.SosDialogPresenter

class SosDialogModule_ProvideSosPresenterFactory(
    @JvmField val module: SosDialogModule,
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>,
) : Factory<SosDialogPresenter> {
    /**
     * The client is fetched at each call rather than at construction, so the provider's own
     * scoping decides whether client instances are shared.
     */
    override fun get(): SosDialogPresenter {
        return module.provideSosPresenter(mtsRegisteredClientProvider.get())
    }
}
