/*
 * Dagger factory for the TNPS binding: each get() builds a fresh TnpsImpl with no arguments and
 * returns it as a plain Object.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.telvolin.search.presentation.screens.common_components.tnps.TnpsImpl;

public final class AppDataModule_ProvideTNpsFactory implements Factory {
  public final AppDataModule module;

  public AppDataModule_ProvideTNpsFactory(AppDataModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new TnpsImpl();
  }
}
