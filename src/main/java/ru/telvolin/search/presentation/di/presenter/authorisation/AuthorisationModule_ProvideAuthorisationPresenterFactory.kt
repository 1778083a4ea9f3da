/*
 * Exposes AuthorisationModule.provideAuthorisationPresenter through Dagger's Factory interface.
 * The constructor captures the module and one Provider for each of the six dependencies. get()
 * resolves them all and forwards them to the module method. Nothing is cached in this class, so
 * every get() builds a fresh presenter.
 */
package ru.telvolin.search.presentation.di.presenter.authorisation

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.terrakok.cicerone.Router

public class AuthorisationModule_ProvideAuthorisationPresenterFactory : Factory<Any> {
  /**
   * Holds the module whose instance method performs the construction, so a module object is needed
   * rather than a static call.
   */
  @JvmField public val module: AuthorisationModule

  @JvmField public val localDataProvider: Provider<LocalData>

  @JvmField public val routerProvider: Provider<Router>

  @JvmField public val globalDataProvider: Provider<GlobalData>

  @JvmField public val sponsorPersonsProvider: Provider<SponsorPersons>

  @JvmField public val subscriptionsProvider: Provider<Subscriptions>

  @JvmField public val analyticsProvider: Provider<Analytics>

  public constructor(
    module: AuthorisationModule,
    localDataProvider: Provider<LocalData>,
    routerProvider: Provider<Router>,
    globalDataProvider: Provider<GlobalData>,
    sponsorPersonsProvider: Provider<SponsorPersons>,
    subscriptionsProvider: Provider<Subscriptions>,
    analyticsProvider: Provider<Analytics>,
  ) {
    this.module = module
    this.localDataProvider = localDataProvider
    this.routerProvider = routerProvider
    this.globalDataProvider = globalDataProvider
    this.sponsorPersonsProvider = sponsorPersonsProvider
    this.subscriptionsProvider = subscriptionsProvider
    this.analyticsProvider = analyticsProvider
  }

  /**
   * Providers are queried in field order and passed on as local, router, global, sponsor persons,
   * subscriptions and analytics, which matches the module method's parameter order. Every
   * parameter has a distinct type, so a swapped argument would fail to compile rather than
   * misroute silently.
   */
  public override fun get(): Any {
    val local = localDataProvider.get()
    val router = routerProvider.get()
    val global = globalDataProvider.get()
    val sponsorPersons = sponsorPersonsProvider.get()
    val subscriptions = subscriptionsProvider.get()
    val analytics = analyticsProvider.get()
    return module.provideAuthorisationPresenter(local, router, global, sponsorPersons, subscriptions,
        analytics)
  }
}
