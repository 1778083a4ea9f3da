/*
 * Wraps the error module's provider method as a Dagger Factory, reading the global data, local
 * data and router providers on every get and passing their values to the module.
 */
package ru.telvolin.search.presentation.di.presenter.error

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.error.ErrorPresenter
import ru.terrakok.cicerone.Router

class ErrorModule_ProvideErrorPresenterFactory(
    @JvmField val module: ErrorModule,
    @JvmField val globalDataProvider: Provider<GlobalData>,
    @JvmField val localDataProvider: Provider<LocalData>,
    @JvmField val routerProvider: Provider<Router>
) :
    Factory<ErrorPresenter> {
    /**
     * Each call builds a new presenter, since no result is kept between calls.
     */
    override fun get(): ErrorPresenter {
        return module.provideErrorPresenter(globalDataProvider.get(), localDataProvider.get(), routerProvider.get())
    }
}
