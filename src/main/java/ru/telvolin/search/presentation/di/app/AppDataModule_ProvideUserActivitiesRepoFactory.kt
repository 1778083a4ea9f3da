/*
 * Builds a UserActivitiesRepo from three provided dependencies: the Context, the
 * MtsRegisteredClient and a TimeSource. Each get() reads every provider once, in that order, and
 * passes the values positionally to the constructor. A new repository is therefore returned on
 * every call, and nothing is cached in the factory itself.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.useractivities.UserActivitiesRepo
import ru.telvolin.search.util.time.TimeSource

/**
 * История действий пользователя
 */
class AppDataModule_ProvideUserActivitiesRepoFactory(module: AppDataModule, contextProvider: Provider<Context>, mtsRegisteredClientProvider: Provider<MtsRegisteredClient>, timeSourceProvider: Provider<TimeSource>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    /**
     * The dependencies are held as providers, not values, so each one is resolved only when get()
     * runs and not when the factory is built.
     */
    @JvmField val contextProvider: Provider<Context> = contextProvider
    @JvmField val mtsRegisteredClientProvider: Provider<MtsRegisteredClient> =
        mtsRegisteredClientProvider
    @JvmField val timeSourceProvider: Provider<TimeSource> = timeSourceProvider
    override fun get(): Any {
        val context: Context = contextProvider.get()
        val mtsRegisteredClient: MtsRegisteredClient = mtsRegisteredClientProvider.get()
        val timeSource: TimeSource = timeSourceProvider.get()
        // The argument order must match the constructor: context, network client, then time
        // source.
        return UserActivitiesRepo(context, mtsRegisteredClient, timeSource)
    }
}
