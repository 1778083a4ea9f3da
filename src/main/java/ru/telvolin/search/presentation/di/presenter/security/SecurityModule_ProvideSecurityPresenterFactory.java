/*
 * Factory that builds a SecurityPresenter on demand by delegating to SecurityModule. It keeps the
 * module and one provider for each of the three dependencies. Construction touches none of them,
 * and each get() resolves all three again before calling the module.
 */
package ru.telvolin.search.presentation.di.presenter.security;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.screens.settings.security.SecurityPresenter;
import ru.terrakok.cicerone.Router;

public final class SecurityModule_ProvideSecurityPresenterFactory implements Factory<SecurityPresenter> {
  public final SecurityModule module;

  public final Provider<GlobalData> globalDataProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ResultStoreDataSource> resultStoreProvider;

  public SecurityModule_ProvideSecurityPresenterFactory(SecurityModule module,
      Provider<GlobalData> globalDataProvider, Provider<Router> routerProvider,
      Provider<ResultStoreDataSource> resultStoreProvider) {
    this.module = module;
    this.globalDataProvider = globalDataProvider;
    this.routerProvider = routerProvider;
    this.resultStoreProvider = resultStoreProvider;
  }

  @Override
  public SecurityPresenter get() {
    // Resolution order is globalData, router, resultStore, the same as the module's parameters; a
    // provider that throws aborts the call before the module runs.
    return module.provideSecurityPresenter(globalDataProvider.get(), routerProvider.get(), resultStoreProvider.get());
  }
}
