/*
 * Dagger factory for the rate-app binding: every get() returns a freshly built RateAppImpl, so
 * this factory never returns the same instance twice.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.telvolin.search.presentation.screens.common_components.rate_app.RateAppImpl;

public final class AppDataModule_ProvideRateAppFactory implements Factory {
  public final AppDataModule module;

  public AppDataModule_ProvideRateAppFactory(AppDataModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new RateAppImpl();
  }
}
