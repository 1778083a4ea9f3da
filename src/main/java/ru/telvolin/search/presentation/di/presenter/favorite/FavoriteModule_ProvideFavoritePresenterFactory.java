/*
 * Factory that Dagger uses to produce a FavoritePresenter via FavoriteModule. It keeps the module
 * plus one Provider for each of the nine presenter dependencies, and every get() resolves all nine
 * again and delegates to provideFavoritePresenter, returning whatever that method builds. Nothing
 * is cached here, so single-instance behavior must come from how the component wraps this factory.
 */
package ru.telvolin.search.presentation.di.presenter.favorite;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contacts.Contacts;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.presentation.screens.settings.favorite.FavoritePresenter;
import ru.terrakok.cicerone.Router;

public final class FavoriteModule_ProvideFavoritePresenterFactory implements Factory<FavoritePresenter> {
  /**
   * Held so that the non-static provideFavoritePresenter can be invoked on it.
   */
  public final FavoriteModule module;

  public final Provider<Router> routerProvider;

  public final Provider<GlobalData> globalDataProvider;

  public final Provider<ContactsInfo> usersProvider;

  public final Provider<States> statesProvider;

  public final Provider<Locations> locationsProvider;

  public final Provider<Geozones> geoZonesProvider;

  public final Provider<Watchers> watchersProvider;

  public final Provider<Contacts> contactsProvider;

  public final Provider<Subscriptions> subscriptionsProvider;

  /**
   * Stores the arguments unchecked, so a wrong or null provider surfaces only when get() runs.
   */
  public FavoriteModule_ProvideFavoritePresenterFactory(FavoriteModule module,
      Provider<Router> routerProvider, Provider<GlobalData> globalDataProvider,
      Provider<ContactsInfo> usersProvider, Provider<States> statesProvider,
      Provider<Locations> locationsProvider, Provider<Geozones> geoZonesProvider,
      Provider<Watchers> watchersProvider, Provider<Contacts> contactsProvider,
      Provider<Subscriptions> subscriptionsProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
    this.globalDataProvider = globalDataProvider;
    this.usersProvider = usersProvider;
    this.statesProvider = statesProvider;
    this.locationsProvider = locationsProvider;
    this.geoZonesProvider = geoZonesProvider;
    this.watchersProvider = watchersProvider;
    this.contactsProvider = contactsProvider;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  @Override
  public FavoritePresenter get() {
    // On each call the providers are resolved left to right in the module's parameter order,
    // router first and subscriptions last. A failure in any provider aborts construction and
    // propagates out of get().
    return module.provideFavoritePresenter(routerProvider.get(), globalDataProvider.get(), usersProvider.get(), statesProvider.get(), locationsProvider.get(), geoZonesProvider.get(), watchersProvider.get(), contactsProvider.get(), subscriptionsProvider.get());
  }
}
