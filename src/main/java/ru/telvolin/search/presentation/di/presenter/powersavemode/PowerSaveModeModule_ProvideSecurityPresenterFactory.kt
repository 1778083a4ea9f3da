/*
 * Wraps PowerSaveModeModule's provider method as a Dagger Factory. It keeps the module and one
 * Provider for each of the method's three parameters.
 */
package ru.telvolin.search.presentation.di.presenter.powersavemode

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

class PowerSaveModeModule_ProvideSecurityPresenterFactory(
    val module: PowerSaveModeModule,
    val localDataProvider: Provider<LocalData>,
    val routerProvider: Provider<Router>,
    val rootFaqNodeProvider: Provider<FaqNode>
) : Factory<Any> {
    /**
     * Pulls one value from each provider in order and lets the module build the presenter; no
     * result is kept, so each get returns a new instance.
     */
    override fun get(): Any =
        module.provideSecurityPresenter(
            localDataProvider.get(),
            routerProvider.get(),
            rootFaqNodeProvider.get()
        )
}
