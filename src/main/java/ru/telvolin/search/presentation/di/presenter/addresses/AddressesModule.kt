/*
 * Dagger module with one binding, an AddressMapPresenter built from LocalData, Geos, MapClient and
 * the navigation Router, all taken from the enclosing graph.
 */
package ru.telvolin.search.presentation.di.presenter.addresses

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.addresses.map.AddressMapPresenter
import ru.terrakok.cicerone.Router

@Module
class AddressesModule {

    /**
     * With PresenterScope, every injection made by one AddressesComponent instance receives the
     * same presenter.
     */
    @Provides
    @PresenterScope
    fun provideAddressMapPresenter(
        localData: LocalData, geos: Geos, mapClient: MapClient, router: Router
    ): AddressMapPresenter {
        return AddressMapPresenter(localData, geos, mapClient, router)
    }

}
