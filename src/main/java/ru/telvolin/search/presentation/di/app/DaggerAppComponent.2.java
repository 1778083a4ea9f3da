/*
 * Wires the app's screens to their dependencies by filling each fragment's router, analytics and
 * presenter fields from a shared set of providers held by the enclosing component. The
 * activity-level component injects geozone, sponsor and settings screens directly, and nested
 * sub-components do the same for user settings, queries, contact selection, watchers and
 * favorites. Every nested class reads the outer providers through DaggerAppComponent.this, so
 * those provider fields must be assigned before any inject call runs. Presenters are either cached
 * per sub-component instance through DoubleCheck or built anew with new on each inject call,
 * depending on the screen.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contacts.Contacts;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectComponent;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectModule;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectModule_ProvideContactSelectPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.devices.create.DeviceCreateComponent;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteComponent;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteModule;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteModule_ProvideFavoritePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesComponent;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesModule;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesModule_ProvideQueriesPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.settings.SettingsComponent;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingComponent;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingModule;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingModule_ProvideUserSettingPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersComponent;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersModule;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersModule_ProvideWatchersPresenterFactory;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.geozones.GeozonesFragment;
import ru.telvolin.search.presentation.screens.geozones.name.edit.GeozoneNameEditFragment;
import ru.telvolin.search.presentation.screens.geozones.rules.create.GeozoneRulesCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment;
import ru.telvolin.search.presentation.screens.geozones.select.GeozonesSelectFragment;
import ru.telvolin.search.presentation.screens.geozones.type.GeozoneTypeFragment;
import ru.telvolin.search.presentation.screens.geozones.users_changing.GeozoneUsersChangingFragment;
import ru.telvolin.search.presentation.screens.geozones.users_select.GeozoneUsersSelectFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsPresenter;
import ru.telvolin.search.presentation.screens.settings.SettingsFragment;
import ru.telvolin.search.presentation.screens.settings.SettingsPresenter;
import ru.telvolin.search.presentation.screens.settings.confidentiality.ConfidentialityFragment;
import ru.telvolin.search.presentation.screens.settings.confidentiality.ConfidentialityPresenter;
import ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers.HiddenUsersFragment;
import ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers.HiddenUsersPresenter;
import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersFragment;
import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersPresenter;
import ru.telvolin.search.presentation.screens.settings.favorite.FavoriteFragment;
import ru.telvolin.search.presentation.screens.settings.favorite.FavoritePresenter;
import ru.telvolin.search.presentation.screens.support.faq.FaqNode;
import ru.telvolin.search.presentation.screens.users.contacts.ContactSelectPresenter;
import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment;
import ru.telvolin.search.presentation.screens.users.queries.QueriesFragment;
import ru.telvolin.search.presentation.screens.users.queries.QueriesPresenter;
import ru.telvolin.search.presentation.screens.users.settings.UserSettingFragment;
import ru.telvolin.search.presentation.screens.users.settings.UserSettingPresenter;
import ru.terrakok.cicerone.Router;

/**
 * Each inject method assigns its fragment's fields in one pattern: router first, then analytics,
 * then presenter. Only the presenter's source differs from screen to screen.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Passed to the static AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil method, which
   * takes the module instance rather than a provider. It therefore has to be non-null for every
   * inject call and for building SponsorsPresenter.
   */
  public final AppModule appModule;

  /**
   * None of these provider fields is assigned in this class body, yet every inner class
   * dereferences them. An inject call made while one of them is still null fails with a
   * NullPointerException.
   */
  public Provider<GlobalData> provideGlobalDataProvider;

  public Provider<SponsorPersons> sponsorPersonsProvider;

  public Provider<ContactsInfo> provideContactsInfoProvider;

  public Provider<Contacts> contactsProvider;

  public Provider<Watchers> provideWatchersProvider;

  public Provider<FeatureTogglesInteractor> provideFeatureTogglesInteractorProvider;

  public Provider<BillingServices> billingServicesProvider;

  public Provider<LocalData> provideLocalDataProvider;

  public Provider<Subscriptions> subscriptionsProvider;

  public Provider<ResultStoreDataSource> provideResultStoreDataSourceProvider;

  /**
   * The field name says devices but the type is Provider<States>. WatchersComponentImpl,
   * FavoriteComponentImpl and HiddenUsersPresenter all receive States values through it.
   */
  public Provider<States> provideDevicesProvider;

  public Provider<Locations> provideLocationsProvider;

  public Provider<Geozones> provideGeozonesProvider;

  /**
   * This is the most widely read provider: every inject method calls get() on it for the
   * fragment's router field. Most presenters take it as well, so swapping it changes navigation
   * for every screen at once.
   */
  public Provider<Router> provideRouterProvider;

  /**
   * Only SponsorsPresenter consumes this root FAQ node, so its scope matters only to the sponsors
   * screen.
   */
  public Provider<FaqNode> provideRootFaqNodeProvider;

  public Provider<Analytics> provideAnalyticsProvider;

  /**
   * Inner (non-static) class, so it can exist only alongside a DaggerAppComponent and shares that
   * instance's providers. Its own nested sub-components are inner classes of it and reach the
   * app-level providers through the same DaggerAppComponent.this chain.
   */
  public final class ActivityComponentImpl implements ActivityComponent {

    @Override
    public void inject(GeozoneNameEditFragment geozoneNameEditFragment) {
      geozoneNameEditFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozoneNameEditFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      // All eight geozone screens take their presenter from the same getGeozonesPresenter() call.
      // Whether they share one instance depends on that method, and changing it affects all of
      // them together.
      geozoneNameEditFragment.presenter = getGeozonesPresenter();
    }

    @Override
    public void inject(GeozoneRulesCreateFragment geozoneRulesCreateFragment) {
      geozoneRulesCreateFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozoneRulesCreateFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      geozoneRulesCreateFragment.presenter = getGeozonesPresenter();
    }

    @Override
    public void inject(GeozoneRulesEditFragment geozoneRulesEditFragment) {
      geozoneRulesEditFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozoneRulesEditFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      geozoneRulesEditFragment.presenter = getGeozonesPresenter();
    }

    @Override
    public void inject(GeozonesSelectFragment geozonesSelectFragment) {
      geozonesSelectFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozonesSelectFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      geozonesSelectFragment.presenter = getGeozonesPresenter();
    }

    @Override
    public void inject(GeozoneTypeFragment geozoneTypeFragment) {
      geozoneTypeFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozoneTypeFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      geozoneTypeFragment.presenter = getGeozonesPresenter();
    }

    @Override
    public void inject(GeozoneUsersChangingFragment geozoneUsersChangingFragment) {
      geozoneUsersChangingFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozoneUsersChangingFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      geozoneUsersChangingFragment.presenter = getGeozonesPresenter();
    }

    @Override
    public void inject(GeozoneUsersSelectFragment geozoneUsersSelectFragment) {
      geozoneUsersSelectFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozoneUsersSelectFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      geozoneUsersSelectFragment.presenter = getGeozonesPresenter();
    }

    /**
     * Same wiring as the other geozone screens. Adding a new geozone fragment means adding another
     * inject overload of this exact shape to ActivityComponentImpl and to ActivityComponent.
     */
    @Override
    public void inject(GeozonesFragment geozonesFragment) {
      geozonesFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      geozonesFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      geozonesFragment.presenter = getGeozonesPresenter();
    }

    /**
     * Unlike the geozone screens, the sponsors presenter is constructed inline with new. Every
     * call to this inject method gives the fragment a fresh SponsorsPresenter, so two injections
     * yield two separate presenters.
     */
    @Override
    public void inject(SponsorsFragment sponsorsFragment) {
      sponsorsFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
      AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
      sponsorsFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
      // Arguments are resolved by calling get() on each provider at the moment of injection, in
      // constructor order: billing services, subscriptions, global data, local data, sponsor
      // persons, contacts, an analytics util built from appModule, router and the root FAQ node.
      // Whether those values are shared with other screens depends on how each provider is scoped.
      sponsorsFragment.presenter =
          new SponsorsPresenter(
              DaggerAppComponent.this.billingServicesProvider.get(),
              DaggerAppComponent.this.subscriptionsProvider.get(),
              DaggerAppComponent.this.provideGlobalDataProvider.get(),
              DaggerAppComponent.this.provideLocalDataProvider.get(),
              DaggerAppComponent.this.sponsorPersonsProvider.get(),
              DaggerAppComponent.this.contactsProvider.get(),
              AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(
                  DaggerAppComponent.this.appModule),
              DaggerAppComponent.this.provideRouterProvider.get(),
              DaggerAppComponent.this.provideRootFaqNodeProvider.get());
    }

    /**
     * Implements DeviceCreateComponent.Factory with an empty constructor and no fields. Being an
     * inner class, it can only be instantiated through an ActivityComponentImpl instance.
     */
    public final class DeviceCreateComponentFactory implements DeviceCreateComponent.Factory {
      public DeviceCreateComponentFactory() {}
    }

    /**
     * The UserSettingModule passed in is consumed once, in the constructor. After that, the
     * component holds only the memoized presenter provider.
     */
    public final class UserSettingComponentImpl implements UserSettingComponent {

      /**
       * Assigned once in the constructor and then read by inject. It is wrapped in DoubleCheck, so
       * it hands out a single UserSettingPresenter per component instance.
       */
      public Provider<UserSettingPresenter> provideUserSettingPresenterProvider;

      public UserSettingComponentImpl(UserSettingModule userSettingModule) {

        // DoubleCheck.provider memoizes the factory's first result with thread-safe double-checked
        // locking. The factory receives the outer Provider objects themselves, not their values,
        // so watchers, contacts info and router are resolved only on the first get(), not when
        // this component is built.
        this.provideUserSettingPresenterProvider =
            DoubleCheck
                .provider(
                    new UserSettingModule_ProvideUserSettingPresenterFactory(
                        userSettingModule,
                        DaggerAppComponent.this.provideWatchersProvider,
                        DaggerAppComponent.this.provideContactsInfoProvider,
                        DaggerAppComponent.this.provideRouterProvider));
      }

      @Override
      public void inject(UserSettingFragment userSettingFragment) {
        userSettingFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        userSettingFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // Example: inject two UserSettingFragment instances into one UserSettingComponentImpl and
        // both get the same presenter. A second UserSettingComponentImpl built with another module
        // creates its own.
        userSettingFragment.presenter = provideUserSettingPresenterProvider.get();
      }
    }

    /**
     * Follows the same pattern as UserSettingComponentImpl: the module goes in at construction,
     * and the presenter is cached once per component instance.
     */
    public final class QueriesComponentImpl implements QueriesComponent {

      public Provider<QueriesPresenter> provideQueriesPresenterProvider;

      public QueriesComponentImpl(QueriesModule queriesModule) {

        // Dependency order here is watchers, contacts, contacts info, router. This order must
        // match the factory's constructor, because several of these providers are interchangeable
        // only by position in the argument list.
        this.provideQueriesPresenterProvider =
            DoubleCheck
                .provider(
                    new QueriesModule_ProvideQueriesPresenterFactory(
                        queriesModule,
                        DaggerAppComponent.this.provideWatchersProvider,
                        DaggerAppComponent.this.contactsProvider,
                        DaggerAppComponent.this.provideContactsInfoProvider,
                        DaggerAppComponent.this.provideRouterProvider));
      }

      @Override
      public void inject(QueriesFragment queriesFragment) {
        queriesFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        queriesFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // Repeated inject calls on the same component reuse the cached QueriesPresenter rather
        // than building a new one.
        queriesFragment.presenter = provideQueriesPresenterProvider.get();
      }
    }

    /**
     * Caches one ContactSelectPresenter per component instance, built from the given
     * ContactsSelectModule.
     */
    public final class ContactsSelectComponentImpl implements ContactsSelectComponent {

      public Provider<ContactSelectPresenter> provideContactSelectPresenterProvider;

      public ContactsSelectComponentImpl(ContactsSelectModule contactsSelectModule) {

        // This is the only sub-component that passes the result-store provider to its presenter.
        // HiddenUsersPresenter also receives it, but as a value fetched at inject time.
        this.provideContactSelectPresenterProvider =
            DoubleCheck
                .provider(
                    new ContactsSelectModule_ProvideContactSelectPresenterFactory(
                        contactsSelectModule,
                        DaggerAppComponent.this.provideContactsInfoProvider,
                        DaggerAppComponent.this.contactsProvider,
                        DaggerAppComponent.this.provideLocationsProvider,
                        DaggerAppComponent.this.provideRouterProvider,
                        DaggerAppComponent.this.provideResultStoreDataSourceProvider));
      }

      @Override
      public void inject(ContactsSelectFragment contactsSelectFragment) {
        contactsSelectFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        contactsSelectFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        contactsSelectFragment.presenter = provideContactSelectPresenterProvider.get();
      }
    }

    /**
     * Caches one WatchersPresenter per component instance. Its factory takes the widest set of
     * data providers of any cached presenter except the favorites one.
     */
    public final class WatchersComponentImpl implements WatchersComponent {

      public Provider<WatchersPresenter> provideWatchersPresenterProvider;

      public WatchersComponentImpl(WatchersModule watchersModule) {

        // Eight arguments: the module, then global data, contacts info, States, locations,
        // geozones, watchers and contacts. As in the other factories, each is a Provider read
        // lazily on first use.
        this.provideWatchersPresenterProvider =
            DoubleCheck
                .provider(
                    new WatchersModule_ProvideWatchersPresenterFactory(
                        watchersModule,
                        DaggerAppComponent.this.provideGlobalDataProvider,
                        DaggerAppComponent.this.provideContactsInfoProvider,
                        DaggerAppComponent.this.provideDevicesProvider,
                        DaggerAppComponent.this.provideLocationsProvider,
                        DaggerAppComponent.this.provideGeozonesProvider,
                        DaggerAppComponent.this.provideWatchersProvider,
                        DaggerAppComponent.this.contactsProvider));
      }

      @Override
      public void inject(WatchersFragment watchersFragment) {
        watchersFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        watchersFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        watchersFragment.presenter = provideWatchersPresenterProvider.get();
      }
    }

    /**
     * Caches one FavoritePresenter per component instance. Its factory is the only one that also
     * receives subscriptions, and it takes the router as its first dependency rather than its
     * last.
     */
    public final class FavoriteComponentImpl implements FavoriteComponent {

      public Provider<FavoritePresenter> provideFavoritePresenterProvider;

      public FavoriteComponentImpl(FavoriteModule favoriteModule) {

        // The Provider objects are handed over unresolved. A failure in any of these nine
        // dependencies therefore surfaces on the first provideFavoritePresenterProvider.get()
        // inside inject, not while this component is being constructed.
        this.provideFavoritePresenterProvider =
            DoubleCheck
                .provider(
                    new FavoriteModule_ProvideFavoritePresenterFactory(
                        favoriteModule,
                        DaggerAppComponent.this.provideRouterProvider,
                        DaggerAppComponent.this.provideGlobalDataProvider,
                        DaggerAppComponent.this.provideContactsInfoProvider,
                        DaggerAppComponent.this.provideDevicesProvider,
                        DaggerAppComponent.this.provideLocationsProvider,
                        DaggerAppComponent.this.provideGeozonesProvider,
                        DaggerAppComponent.this.provideWatchersProvider,
                        DaggerAppComponent.this.contactsProvider,
                        DaggerAppComponent.this.subscriptionsProvider));
      }

      @Override
      public void inject(FavoriteFragment favoriteFragment) {
        favoriteFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        favoriteFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        favoriteFragment.presenter = provideFavoritePresenterProvider.get();
      }
    }

    /**
     * Holds no module or cached provider, so every presenter it injects is built with new on each
     * inject call. Constructing the component is therefore cheap, and no presenter state carries
     * over between injections.
     */
    public final class SettingsComponentImpl implements SettingsComponent {
      public SettingsComponentImpl() {}

      @Override
      public void inject(SettingsFragment settingsFragment) {
        settingsFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        settingsFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // The router is fetched twice, once for the fragment field and once for the presenter.
        // Whether they are the same object depends on how provideRouterProvider is scoped.
        settingsFragment.presenter =
            new SettingsPresenter(
                DaggerAppComponent.this.provideRouterProvider.get(),
                DaggerAppComponent.this.provideGlobalDataProvider.get(),
                DaggerAppComponent.this.provideFeatureTogglesInteractorProvider.get());
      }

      /**
       * HiddenUsersPresenter is new on every call. Its seven constructor arguments are each
       * fetched with get() at this moment, in the order shown.
       */
      @Override
      public void inject(HiddenUsersFragment hiddenUsersFragment) {
        hiddenUsersFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        hiddenUsersFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        hiddenUsersFragment.presenter =
            new HiddenUsersPresenter(
                DaggerAppComponent.this.provideRouterProvider.get(),
                DaggerAppComponent.this.provideGlobalDataProvider.get(),
                DaggerAppComponent.this.provideContactsInfoProvider.get(),
                DaggerAppComponent.this.provideDevicesProvider.get(),
                DaggerAppComponent.this.provideLocationsProvider.get(),
                DaggerAppComponent.this.provideGeozonesProvider.get(),
                DaggerAppComponent.this.provideResultStoreDataSourceProvider.get());
      }

      /**
       * The simplest presenter here: its only dependency is the router.
       */
      @Override
      public void inject(ConfidentialityFragment confidentialityFragment) {
        confidentialityFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        confidentialityFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        confidentialityFragment.presenter =
            new ConfidentialityPresenter(DaggerAppComponent.this.provideRouterProvider.get());
      }
    }
  }
}
