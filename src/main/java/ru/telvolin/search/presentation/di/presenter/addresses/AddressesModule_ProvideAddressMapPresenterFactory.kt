/*
 * Exposes AddressesModule.provideAddressMapPresenter through Dagger's Factory interface. The
 * constructor stores the module and four Providers. get() pulls each dependency in turn and passes
 * them to the module method in its parameter order: local data, geos, map client, router.
 */
package ru.telvolin.search.presentation.di.presenter.addresses

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.terrakok.cicerone.Router

public class AddressesModule_ProvideAddressMapPresenterFactory : Factory<Any> {
  /**
   * Module instance whose provider method does the actual construction. The factory only gathers
   * the arguments for it.
   */
  @JvmField public val module: AddressesModule

  @JvmField public val localDataProvider: Provider<LocalData>

  @JvmField public val geosProvider: Provider<Geos>

  @JvmField public val mapClientProvider: Provider<MapClient>

  @JvmField public val routerProvider: Provider<Router>

  public constructor(
    module: AddressesModule,
    localDataProvider: Provider<LocalData>,
    geosProvider: Provider<Geos>,
    mapClientProvider: Provider<MapClient>,
    routerProvider: Provider<Router>,
  ) {
    this.module = module
    this.localDataProvider = localDataProvider
    this.geosProvider = geosProvider
    this.mapClientProvider = mapClientProvider
    this.routerProvider = routerProvider
  }

  /**
   * Each call queries all four providers afresh. Any sharing of the presenter comes from those
   * providers or from the scope around this factory, not from the factory itself.
   */
  public override fun get(): Any {
    val local = localDataProvider.get()
    val geos = geosProvider.get()
    val mapClient = mapClientProvider.get()
    val router = routerProvider.get()
    return module.provideAddressMapPresenter(local, geos, mapClient, router)
  }
}
