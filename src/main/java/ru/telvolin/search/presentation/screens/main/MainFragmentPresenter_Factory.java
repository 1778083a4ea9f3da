/*
 * Builds MainFragmentPresenter instances for Dagger from twenty-two providers that are supplied
 * once, at construction. The constructor only stores the providers. Each call to get() asks every
 * provider for a value, in the order of the presenter's constructor parameters, and passes the
 * values straight in. The factory caches nothing, so each get() returns a new presenter. Whether
 * the dependencies are shared between presenters depends on what each provider returns.
 */
package ru.telvolin.search.presentation.screens.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.devices.DevicesDataSource;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.pois.Metros;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.domain.features.metro.MetroRepository;
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.feature_management.rate_app.RateAppConfigInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateApp;
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps;
import ru.telvolin.search.presentation.screens.support.faq.FaqNode;
import ru.terrakok.cicerone.Router;

public final class MainFragmentPresenter_Factory implements Factory<MainFragmentPresenter> {
  /**
   * Providers are held rather than resolved, so no dependency is fetched until get() runs.
   */
  public final Provider<LocalData> localDataProvider;

  public final Provider<GlobalData> globalDataProvider;

  public final Provider<ContactsInfo> contactsInfoProvider;

  public final Provider<GetAvatarWithDevice> getAvatarWithDeviceProvider;

  /**
   * Of type DevicesDataSource despite its short name; its value fills the fifth presenter
   * argument.
   */
  public final Provider<DevicesDataSource> devicesProvider;

  public final Provider<Locations> locationsProvider;

  /**
   * Spelled geoZonesProvider here, while the splash factory calls its provider of the same
   * Geozones type geozonesProvider.
   */
  public final Provider<Geozones> geoZonesProvider;

  public final Provider<Metros> metrosProvider;

  public final Provider<MetroRepository> metroRepositoryProvider;

  public final Provider<Rules> rulesProvider;

  public final Provider<Notifications> notificationsProvider;

  public final Provider<Geos> geosProvider;

  public final Provider<Subscriptions> subscriptionsProvider;

  public final Provider<States> statesProvider;

  public final Provider<Analytics> analyticsProvider;

  /**
   * Supplies the Cicerone Router that the presenter receives, resolved anew on each get().
   */
  public final Provider<Router> routerProvider;

  /**
   * Its value is passed as the presenter's seventeenth argument, the root FaqNode.
   */
  public final Provider<FaqNode> rootFaqNodeProvider;

  public final Provider<ResultStoreDataSource> resultStoreProvider;

  public final Provider<Tnps> tnpsProvider;

  public final Provider<RateApp> rateAppProvider;

  public final Provider<RateAppConfigInteractor> rateAppInteractorProvider;

  public final Provider<FeatureTogglesInteractor> featureTogglesInteractorProvider;

  /**
   * The providers are stored exactly as given and none is called or checked here, so a null
   * provider only fails later, when get() dereferences it.
   */
  public MainFragmentPresenter_Factory(Provider<LocalData> localDataProvider,
      Provider<GlobalData> globalDataProvider, Provider<ContactsInfo> contactsInfoProvider,
      Provider<GetAvatarWithDevice> getAvatarWithDeviceProvider,
      Provider<DevicesDataSource> devicesProvider, Provider<Locations> locationsProvider,
      Provider<Geozones> geoZonesProvider, Provider<Metros> metrosProvider,
      Provider<MetroRepository> metroRepositoryProvider, Provider<Rules> rulesProvider,
      Provider<Notifications> notificationsProvider, Provider<Geos> geosProvider,
      Provider<Subscriptions> subscriptionsProvider, Provider<States> statesProvider,
      Provider<Analytics> analyticsProvider, Provider<Router> routerProvider,
      Provider<FaqNode> rootFaqNodeProvider, Provider<ResultStoreDataSource> resultStoreProvider,
      Provider<Tnps> tnpsProvider, Provider<RateApp> rateAppProvider,
      Provider<RateAppConfigInteractor> rateAppInteractorProvider,
      Provider<FeatureTogglesInteractor> featureTogglesInteractorProvider) {
    this.localDataProvider = localDataProvider;
    this.globalDataProvider = globalDataProvider;
    this.contactsInfoProvider = contactsInfoProvider;
    this.getAvatarWithDeviceProvider = getAvatarWithDeviceProvider;
    this.devicesProvider = devicesProvider;
    this.locationsProvider = locationsProvider;
    this.geoZonesProvider = geoZonesProvider;
    this.metrosProvider = metrosProvider;
    this.metroRepositoryProvider = metroRepositoryProvider;
    this.rulesProvider = rulesProvider;
    this.notificationsProvider = notificationsProvider;
    this.geosProvider = geosProvider;
    this.subscriptionsProvider = subscriptionsProvider;
    this.statesProvider = statesProvider;
    this.analyticsProvider = analyticsProvider;
    this.routerProvider = routerProvider;
    this.rootFaqNodeProvider = rootFaqNodeProvider;
    this.resultStoreProvider = resultStoreProvider;
    this.tnpsProvider = tnpsProvider;
    this.rateAppProvider = rateAppProvider;
    this.rateAppInteractorProvider = rateAppInteractorProvider;
    this.featureTogglesInteractorProvider = featureTogglesInteractorProvider;
  }

  /**
   * Each call resolves every provider left to right and then runs the presenter constructor once.
   * If any provider throws, no presenter is built and the exception propagates to the caller.
   */
  @Override
  public MainFragmentPresenter get() {
    // The arguments follow the field order, from local data first to feature toggles last. All
    // twenty-two types are distinct, so swapping two arguments would not compile against
    // parameters of these exact types.
    return new MainFragmentPresenter(localDataProvider.get(), globalDataProvider.get(), contactsInfoProvider.get(), getAvatarWithDeviceProvider.get(), devicesProvider.get(), locationsProvider.get(), geoZonesProvider.get(), metrosProvider.get(), metroRepositoryProvider.get(), rulesProvider.get(), notificationsProvider.get(), geosProvider.get(), subscriptionsProvider.get(), statesProvider.get(), analyticsProvider.get(), routerProvider.get(), rootFaqNodeProvider.get(), resultStoreProvider.get(), tnpsProvider.get(), rateAppProvider.get(), rateAppInteractorProvider.get(), featureTogglesInteractorProvider.get());
  }
}
