/*
 * Dagger factory for the time-difference observer: each get() builds a new TimeDiffObserver with a
 * long argument of zero, so every instance starts from that same value.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.telvolin.search.util.time.TimeDiffObserver;

public final class AppDataModule_ProvideTimeDiffObserverFactory implements Factory {
  public final AppDataModule module;

  public AppDataModule_ProvideTimeDiffObserverFactory(AppDataModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new TimeDiffObserver(0L);
  }
}
