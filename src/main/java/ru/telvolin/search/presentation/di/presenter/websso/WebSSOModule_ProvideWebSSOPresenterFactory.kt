/*
 * Dagger-style factory that wraps the module's provider method as a Factory. Each get() pulls one
 * value from every Provider and passes them to provideWebSSOPresenter. The factory holds the
 * Providers rather than their values, so the dependencies are resolved again on every call instead
 * of once at construction.
 */
package ru.telvolin.search.presentation.di.presenter.websso

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.WebssoClient
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOPresenter
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.terrakok.cicerone.Router

class WebSSOModule_ProvideWebSSOPresenterFactory(
    private val module: WebSSOModule,
    private val localDataProvider: Provider<LocalData>,
    private val authorizationProvider: Provider<Authorization>,
    private val webssoClientProvider: Provider<WebssoClient>,
    private val routerProvider: Provider<Router>,
    private val analyticsProvider: Provider<Analytics>
) : Factory<WebSSOPresenter> {

    /**
     * The arguments are positional, so their order must follow the parameter list of
     * provideWebSSOPresenter.
     */
    override fun get(): WebSSOPresenter {
        return module.provideWebSSOPresenter(
            localDataProvider.get(),
            authorizationProvider.get(),
            webssoClientProvider.get(),
            routerProvider.get(),
            analyticsProvider.get()
        )
    }
}
