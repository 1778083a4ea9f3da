/*
 * Dagger factory for navigation: each get() returns a new Cicerone Router, so two callers of get()
 * hold distinct routers.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.terrakok.cicerone.Router;

public final class AppModule_ProvideRouterFactory implements Factory {
  public final AppModule module;

  public AppModule_ProvideRouterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new Router();
  }
}
