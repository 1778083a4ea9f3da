/*
 * Exposes the app's cache directory, read from the provided Context, as a File dependency.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context
import dagger.internal.Factory
import java.io.File
import javax.inject.Provider

/**
 * Директория кеша приложения
 */
class AppModule_ProvideCacheDirFactory(module: AppModule, contextProvider: Provider<Context>) :
    Factory<Any> {
    @JvmField val module: AppModule = module
    @JvmField val contextProvider: Provider<Context> = contextProvider
    override fun get(): Any {
        val context: Context = contextProvider.get()
        // Context.cacheDir is internal storage that the system may clear when space runs low, so
        // anything stored there must be recreatable.
        val cacheDir: File = context.cacheDir
        return cacheDir
    }
}
