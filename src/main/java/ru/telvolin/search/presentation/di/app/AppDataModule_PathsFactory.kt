/*
 * Factory for Paths, the only repository here that needs three inputs. Every get() reads the
 * Context, local-data and client providers in the order the module method declares them, then
 * returns the new Paths that the module builds.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.userdata.local.LocalData

class AppDataModule_PathsFactory(
    val module: AppDataModule,
    val contextProvider: Provider<Context>,
    val localDataProvider: Provider<LocalData>,
    val mtsRegisteredClientProvider: Provider<MtsRegisteredClient>
) : Factory<Paths> {
    override fun get(): Paths {
        return module.paths(
            contextProvider.get(),
            localDataProvider.get(),
            mtsRegisteredClientProvider.get()
        )
    }
}
