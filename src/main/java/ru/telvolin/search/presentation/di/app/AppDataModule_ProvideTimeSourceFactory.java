/*
 * Dagger factory for the time source: get() wraps the shared
 * AppDataModuleProvideTimeSourceClosure.INSTANCE in a new MillisTimeSource, so the instances
 * differ but all hold that one closure.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.telvolin.search.util.time.MillisTimeSource;

public final class AppDataModule_ProvideTimeSourceFactory implements Factory {
  public final AppDataModule module;

  public AppDataModule_ProvideTimeSourceFactory(AppDataModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new MillisTimeSource(AppDataModuleProvideTimeSourceClosure.INSTANCE);
  }
}
