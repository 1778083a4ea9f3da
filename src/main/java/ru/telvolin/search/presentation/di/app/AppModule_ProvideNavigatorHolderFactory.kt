/*
 * Takes the NavigatorHolder from the Cicerone that its provider supplies. Screens use this holder
 * to attach and detach their navigator.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

/**
 * Держатель навигатора Cicerone
 */
class AppModule_ProvideNavigatorHolderFactory(module: AppModule, ciceroneProvider: Provider<Cicerone<Router>>) :
    Factory<Any> {
    @JvmField val module: AppModule = module
    @JvmField val ciceroneProvider: Provider<Cicerone<Router>> = ciceroneProvider
    override fun get(): Any {
        val cicerone: Cicerone<Router> = ciceroneProvider.get()
        // The holder belongs to that specific Cicerone. If the provider returns a new Cicerone on
        // each call, as the Cicerone factory's get() does, each holder is unlinked from earlier
        // ones.
        val navigatorHolder: NavigatorHolder = cicerone.navigatorHolder
        return navigatorHolder
    }
}
