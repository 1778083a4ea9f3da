/*
 * Dagger factory for the logout binding: each get() builds a new LogoutImpl with no arguments, so
 * no two calls share an instance.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.telvolin.search.presentation.screens.logout.LogoutImpl;

public final class AppDataModule_ProvideLogoutFactory implements Factory {
  public final AppDataModule module;

  public AppDataModule_ProvideLogoutFactory(AppDataModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new LogoutImpl();
  }
}
