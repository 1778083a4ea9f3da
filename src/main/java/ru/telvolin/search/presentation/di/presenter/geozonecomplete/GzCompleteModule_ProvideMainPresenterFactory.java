/*
 * Factory that Dagger uses to obtain a GzCompletePresenter through GzCompleteModule's
 * provideMainPresenter. It holds the module and five dependency Providers, and each get() resolves
 * all five and delegates. No instance is kept here.
 */
package ru.telvolin.search.presentation.di.presenter.geozonecomplete;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.network.MapClient;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.presentation.screens.geozones.complete.GzCompletePresenter;
import ru.terrakok.cicerone.Router;

public final class GzCompleteModule_ProvideMainPresenterFactory implements Factory<GzCompletePresenter> {
  /**
   * Needed because provideMainPresenter is an instance method of the module.
   */
  public final GzCompleteModule module;

  public final Provider<MapClient> mapClientProvider;

  public final Provider<ContactsInfo> usersProvider;

  public final Provider<Geozones> geozonesProvider;

  public final Provider<Rules> rulesProvider;

  public final Provider<Router> routerProvider;

  public GzCompleteModule_ProvideMainPresenterFactory(GzCompleteModule module,
      Provider<MapClient> mapClientProvider, Provider<ContactsInfo> usersProvider,
      Provider<Geozones> geozonesProvider, Provider<Rules> rulesProvider,
      Provider<Router> routerProvider) {
    this.module = module;
    this.mapClientProvider = mapClientProvider;
    this.usersProvider = usersProvider;
    this.geozonesProvider = geozonesProvider;
    this.rulesProvider = rulesProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public GzCompletePresenter get() {
    // Each call queries every provider again, mapClient first and router last, so repeated get()
    // calls build a new presenter unless a caller wraps this factory for caching.
    return module.provideMainPresenter(mapClientProvider.get(), usersProvider.get(), geozonesProvider.get(), rulesProvider.get(), routerProvider.get());
  }
}
