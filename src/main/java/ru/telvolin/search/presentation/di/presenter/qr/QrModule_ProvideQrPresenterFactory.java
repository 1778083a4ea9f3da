/*
 * Factory that puts QrModule.provideQrPresenter behind the Factory interface so the graph can
 * build a QrPresenter on demand. It stores the module and one provider per dependency at
 * construction and resolves nothing until get() is called.
 */
package ru.telvolin.search.presentation.di.presenter.qr;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.screens.devices.create.qr.QrPresenter;
import ru.terrakok.cicerone.Router;

public final class QrModule_ProvideQrPresenterFactory implements Factory<QrPresenter> {
  public final QrModule module;

  public final Provider<Router> routerProvider;

  public final Provider<ResultStoreDataSource> resultStoreProvider;

  public QrModule_ProvideQrPresenterFactory(QrModule module, Provider<Router> routerProvider,
      Provider<ResultStoreDataSource> resultStoreProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.resultStoreProvider = resultStoreProvider;
  }

  @Override
  public QrPresenter get() {
    // The router is resolved before the result store, matching the module's parameter order, and
    // nothing is cached, so each call yields a new presenter.
    return module.provideQrPresenter(routerProvider.get(), resultStoreProvider.get());
  }
}
