/*
 * Dagger factory for the result-store binding: get() returns a new ResultStore on every call, so
 * two calls never hand back the same store.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.telvolin.search.domain.interactors.resultstore.ResultStore;

public final class AppDataModule_ProvideResultStoreDataSourceFactory implements Factory {
  public final AppDataModule module;

  public AppDataModule_ProvideResultStoreDataSourceFactory(AppDataModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ResultStore();
  }
}
