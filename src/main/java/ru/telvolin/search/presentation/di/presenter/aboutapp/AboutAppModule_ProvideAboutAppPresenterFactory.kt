/*
 * Exposes AboutAppModule.provideAboutAppPresenter through Dagger's Factory interface. It stores
 * the module and one Provider per dependency, and each get() resolves both providers and then
 * calls the module method.
 */
package ru.telvolin.search.presentation.di.presenter.aboutapp

import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.terrakok.cicerone.Router

public class AboutAppModule_ProvideAboutAppPresenterFactory : Factory<Any> {
  @JvmField public val module: AboutAppModule

  @JvmField public val routerProvider: Provider<Router>

  @JvmField public val analyticsProvider: Provider<Analytics>

  public constructor(
    module: AboutAppModule,
    routerProvider: Provider<Router>,
    analyticsProvider: Provider<Analytics>,
  ) {
    this.module = module
    this.routerProvider = routerProvider
    this.analyticsProvider = analyticsProvider
  }

  /**
   * The result is typed as Any, and this class caches nothing, so every call fetches the router
   * and analytics again and builds a new presenter.
   */
  public override fun get(): Any {
    val router = routerProvider.get()
    val analytics = analyticsProvider.get()
    return module.provideAboutAppPresenter(router, analytics)
  }
}
