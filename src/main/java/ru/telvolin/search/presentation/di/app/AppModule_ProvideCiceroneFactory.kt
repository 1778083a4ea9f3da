/*
 * Wraps the provided Router in a new Cicerone. The navigator holder factory later reads its holder
 * from that Cicerone.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import javax.inject.Provider
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * Клиент Cicerone
 */
class AppModule_ProvideCiceroneFactory(module: AppModule, routerProvider: Provider<Router>) :
    Factory<Any> {
    @JvmField val module: AppModule = module
    @JvmField val routerProvider: Provider<Router> = routerProvider
    override fun get(): Any {
        val router: Router = routerProvider.get()
        // Cicerone.create(router) uses the given Router instead of making its own, so commands
        // sent through that Router reach this Cicerone's navigator holder.
        val cicerone: Cicerone<Router> = Cicerone.create(router)
        return cicerone
    }
}
