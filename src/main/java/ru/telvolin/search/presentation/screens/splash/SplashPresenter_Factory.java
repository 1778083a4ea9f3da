/*
 * Builds SplashPresenter instances for Dagger from fifteen providers that are stored at
 * construction. Each get() call fetches one value from every provider, in the order of the
 * presenter's constructor parameters, and builds a new presenter from them. Nothing is cached in
 * the factory, so sharing of dependencies between presenters rests on what the providers return.
 */
package ru.telvolin.search.presentation.screens.splash;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.auth.Authorization;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.domain.features.config.ConfigRepository;
import ru.telvolin.search.domain.features.metro.MetroRepository;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.terrakok.cicerone.Router;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * The router comes first here, while the main presenter factory puts it sixteenth; each
   * factory's order is set by its own presenter's constructor.
   */
  public final Provider<Router> routerProvider;

  public final Provider<GlobalData> globalDataProvider;

  public final Provider<LocalData> localDataProvider;

  /**
   * Named authorisationProvider but typed Authorization; the value is the fourth presenter
   * argument.
   */
  public final Provider<Authorization> authorisationProvider;

  public final Provider<Subscriptions> subscriptionsProvider;

  public final Provider<SponsorPersons> sponsorPersonsProvider;

  public final Provider<Locations> locationsProvider;

  public final Provider<Watchers> watchersProvider;

  /**
   * Spelled geozonesProvider here, unlike geoZonesProvider in the main presenter factory, for the
   * same Geozones type.
   */
  public final Provider<Geozones> geozonesProvider;

  public final Provider<Rules> rulesProvider;

  public final Provider<Notifications> notificationsProvider;

  public final Provider<ResultStoreDataSource> resultStoreProvider;

  public final Provider<MetroRepository> metroRepositoryProvider;

  /**
   * ConfigRepository is supplied only to the splash presenter among the two factories shown.
   */
  public final Provider<ConfigRepository> configRepositoryProvider;

  public final Provider<FeatureTogglesInteractor> featureTogglesInteractorProvider;

  /**
   * The fifteen providers are assigned without being called or null-checked, so a missing binding
   * surfaces only inside get().
   */
  public SplashPresenter_Factory(Provider<Router> routerProvider,
      Provider<GlobalData> globalDataProvider, Provider<LocalData> localDataProvider,
      Provider<Authorization> authorisationProvider,
      Provider<Subscriptions> subscriptionsProvider,
      Provider<SponsorPersons> sponsorPersonsProvider, Provider<Locations> locationsProvider,
      Provider<Watchers> watchersProvider, Provider<Geozones> geozonesProvider,
      Provider<Rules> rulesProvider, Provider<Notifications> notificationsProvider,
      Provider<ResultStoreDataSource> resultStoreProvider,
      Provider<MetroRepository> metroRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeatureTogglesInteractor> featureTogglesInteractorProvider) {
    this.routerProvider = routerProvider;
    this.globalDataProvider = globalDataProvider;
    this.localDataProvider = localDataProvider;
    this.authorisationProvider = authorisationProvider;
    this.subscriptionsProvider = subscriptionsProvider;
    this.sponsorPersonsProvider = sponsorPersonsProvider;
    this.locationsProvider = locationsProvider;
    this.watchersProvider = watchersProvider;
    this.geozonesProvider = geozonesProvider;
    this.rulesProvider = rulesProvider;
    this.notificationsProvider = notificationsProvider;
    this.resultStoreProvider = resultStoreProvider;
    this.metroRepositoryProvider = metroRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featureTogglesInteractorProvider = featureTogglesInteractorProvider;
  }

  /**
   * Every call resolves all fifteen providers again and constructs one new SplashPresenter. An
   * exception from any provider stops construction and reaches the caller.
   */
  @Override
  public SplashPresenter get() {
    // The arguments are in field order, router first and feature toggles last. Because all fifteen
    // types differ, a misordered call would fail to compile against parameters of these exact
    // types.
    return new SplashPresenter(routerProvider.get(), globalDataProvider.get(), localDataProvider.get(), authorisationProvider.get(), subscriptionsProvider.get(), sponsorPersonsProvider.get(), locationsProvider.get(), watchersProvider.get(), geozonesProvider.get(), rulesProvider.get(), notificationsProvider.get(), resultStoreProvider.get(), metroRepositoryProvider.get(), configRepositoryProvider.get(), featureTogglesInteractorProvider.get());
  }
}
