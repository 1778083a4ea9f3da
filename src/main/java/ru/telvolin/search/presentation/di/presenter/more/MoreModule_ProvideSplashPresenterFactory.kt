/*
 * Dagger factory for MoreModule.provideSplashPresenter: each get() pulls the four dependencies
 * from their providers and passes them, in parameter order, to the module method.
 */
package ru.telvolin.search.presentation.di.presenter.more

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.more.MorePresenter
import ru.terrakok.cicerone.Router

public class MoreModule_ProvideSplashPresenterFactory(
  @JvmField val module: MoreModule,
  @JvmField val globalDataProvider: Provider<GlobalData>,
  @JvmField val subscriptionsProvider: Provider<Subscriptions>,
  @JvmField val routerProvider: Provider<Router>,
  @JvmField val analyticsProvider: Provider<Analytics>,
) : Factory<MorePresenter> {
  /**
   * Builds a new presenter on every call and caches nothing, so per-screen reuse must come from
   * whatever wraps this factory.
   */
  override fun get(): MorePresenter = module.provideSplashPresenter(globalDataProvider.get(),
      subscriptionsProvider.get(), routerProvider.get(), analyticsProvider.get())
}
