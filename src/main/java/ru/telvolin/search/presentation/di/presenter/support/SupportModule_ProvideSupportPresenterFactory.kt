/*
 * Factory that builds a new SupportPresenter on each get call by resolving the Router through its
 * Provider and passing it to SupportModule.
 */
package ru.telvolin.search.presentation.di.presenter.support

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.presentation.screens.support.SupportPresenter
import ru.terrakok.cicerone.Router

class SupportModule_ProvideSupportPresenterFactory(
    @JvmField val module: SupportModule,
    @JvmField val routerProvider: Provider<Router>,
) : Factory<SupportPresenter> {
    override fun get(): SupportPresenter {
        return module.provideSupportPresenter(routerProvider.get())
    }
}
