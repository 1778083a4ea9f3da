/*
 * Creates the TNPS data source from the provided Context and returns it only after wrapping it
 * with TnpsDataSource.toSynchronized.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import ru.telvolin.search.data.repositories.userdata.local.TnpsDataSource
import ru.telvolin.search.data.repositories.userdata.local.TnpsDataSourceImpl

/**
 * Источник данных TNPS
 */
class AppDataModule_ProvideTnpsDataSourceFactory(module: AppDataModule, contextProvider: Provider<Context>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val contextProvider: Provider<Context> = contextProvider
    override fun get(): Any {
        val context: Context = contextProvider.get()
        // The raw TnpsDataSourceImpl is never returned; callers receive only the wrapper from
        // toSynchronized.
        val source = TnpsDataSource.toSynchronized(TnpsDataSourceImpl(context))
        // Throws NullPointerException with this message if toSynchronized yields null, so get()
        // never returns null.
        Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method")
        return source
    }
}
