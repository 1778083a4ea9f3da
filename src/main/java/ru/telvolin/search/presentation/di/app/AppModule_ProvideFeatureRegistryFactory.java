/*
 * Dagger factory for the feature registry: each get() builds a new FeatureRegistryImpl with no
 * arguments, so registries from separate calls share no state.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.Factory;

import ru.telvolin.search.domain.features.feature_registry.FeatureRegistryImpl;

public final class AppModule_ProvideFeatureRegistryFactory implements Factory {
  public final AppModule module;

  public AppModule_ProvideFeatureRegistryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new FeatureRegistryImpl();
  }
}
