/*
 * Builds a new Geos repository around the geo network client on every get() call and returns it as
 * Any.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.network.GeoClient
import ru.telvolin.search.data.repositories.geos.Geos

class AppDataModule_ProvideGeosFactory(val module: AppDataModule, val geoClientProvider: Provider<GeoClient>) : Factory<Any> {
    override fun get(): Any {
        return Geos(
            geoClientProvider.get()
        )
    }
}
