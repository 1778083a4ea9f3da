/*
 * Adapts PinModule's provider method to Dagger's Factory interface. It holds the module, which
 * does the construction, and one Provider for each presenter dependency.
 */
package ru.telvolin.search.presentation.di.presenter.pin

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.terrakok.cicerone.Router

class PinModule_ProvidePinPresenterFactory(
    val module: PinModule,
    val authorizationProvider: Provider<Authorization>,
    val globalDataProvider: Provider<GlobalData>,
    val routerProvider: Provider<Router>,
    val resultStoreProvider: Provider<ResultStoreDataSource>
) : Factory<Any> {
    /**
     * Asks every provider for a value in providePinPresenter's parameter order and hands the
     * values to the module; nothing is stored, so each call returns a fresh PinPresenter typed
     * only as Any.
     */
    override fun get(): Any =
        module.providePinPresenter(
            authorizationProvider.get(),
            globalDataProvider.get(),
            routerProvider.get(),
            resultStoreProvider.get()
        )
}
