/*
 * Wires shared data sources, navigation and analytics into screen fragments and their presenters
 * with Dagger. The outer component holds one Provider per shared dependency. An activity-level
 * inner component nests one subcomponent per screen, and most of their constructors hand those
 * providers plus a screen module to a presenter factory. DoubleCheck wraps each factory, so the
 * presenter is built on the first inject and reused by later injects through the same subcomponent
 * instance. Each inject writes the fragment's fields in order: router, analytics, then presenter.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import ru.telvolin.search.data.network.MapClient;
import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.devices.DevicesDataSource;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.profile.ProfileRepository;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.auth.Authorization;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.geozone.GeozoneComponent;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeComponent;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeModule;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeModule_ProvideSecurityPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileComponent;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileModule;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileModule_ProvideProfilePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditComponent;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditModule;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditModule_ProvideProfileEditPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.security.SecurityComponent;
import ru.telvolin.search.presentation.di.presenter.security.SecurityModule;
import ru.telvolin.search.presentation.di.presenter.security.SecurityModule_ProvideSecurityPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.user.UserComponent;
import ru.telvolin.search.presentation.di.presenter.user.UserModule;
import ru.telvolin.search.presentation.di.presenter.user.UserModule_ProvideUserPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.users.UsersComponent;
import ru.telvolin.search.presentation.di.presenter.users.UsersModule;
import ru.telvolin.search.presentation.di.presenter.users.UsersModule_ProvideUsersPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectComponent;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectModule;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectModule_ProvideUsersPresenterFactory;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps;
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment;
import ru.telvolin.search.presentation.screens.devices.DevicesFragment;
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment;
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozonePresenter;
import ru.telvolin.search.presentation.screens.logout.Logout;
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModeFragment;
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModePresenter;
import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment;
import ru.telvolin.search.presentation.screens.settings.profile.ProfilePresenter;
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditFragment;
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditPresenter;
import ru.telvolin.search.presentation.screens.settings.security.SecurityFragment;
import ru.telvolin.search.presentation.screens.settings.security.SecurityPresenter;
import ru.telvolin.search.presentation.screens.support.faq.FaqNode;
import ru.telvolin.search.presentation.screens.users.UsersFragment;
import ru.telvolin.search.presentation.screens.users.UsersPresenter;
import ru.telvolin.search.presentation.screens.users.select.UsersSelectFragment;
import ru.telvolin.search.presentation.screens.users.select.UsersSelectPresenter;
import ru.telvolin.search.presentation.screens.users.user.UserFragment;
import ru.telvolin.search.presentation.screens.users.user.UserPresenter;
import ru.telvolin.search.presentation.utils.AnalyticsUtil;
import ru.terrakok.cicerone.Router;

/**
 * Root of the graph; every nested component reaches its state through DaggerAppComponent.this, so
 * no subcomponent can exist without an instance of this class. Provider fields are public and
 * mutable. Most subcomponents copy the current references when constructed, so reassigning a field
 * later does not reach subcomponents already built.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Module passed to AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil; being final,
   * every direct analytics-util request here goes through this one module object.
   */
  public final AppModule appModule;
  /**
   * Read by the profile, power-save and geozone screens; the geozone inject reads it twice, once
   * for the fragment and once for its presenter.
   */
  public Provider<LocalData> provideLocalDataProvider;
  public Provider<ContactsInfo> provideContactsInfoProvider;
  public Provider<GlobalData> provideGlobalDataProvider;
  public Provider<Geozones> provideGeozonesProvider;
  public Provider<Locations> provideLocationsProvider;
  /**
   * Named for devices but typed as States; the users and users-select presenter factories receive
   * it as their States dependency.
   */
  public Provider<States> provideDevicesProvider;
  public Provider<Subscriptions> subscriptionsProvider;
  public Provider<FeatureTogglesInteractor> provideFeatureTogglesInteractorProvider;
  public Provider<Analytics> provideAnalyticsProvider;
  public Provider<Rules> rulesProvider;
  public Provider<BillingServices> billingServicesProvider;
  public Provider<SponsorPersons> sponsorPersonsProvider;
  public Provider<Watchers> provideWatchersProvider;
  public Provider<Authorization> provideAuthorizationProvider;
  /**
   * Feeds every fragment's router field and every presenter factory, so screens and their
   * presenters navigate through whatever this provider returns.
   */
  public Provider<Router> provideRouterProvider;
  public Provider<Tnps> provideTNpsProvider;
  public Provider<MapClient> mapClientProvider;
  public Provider<GetAvatarWithDevice> provideAvatarWithDeviceProvider;
  /**
   * Given to six presenters (users, users-select, user, profile edit, security, geozone), making
   * it the most widely shared presenter dependency after the router.
   */
  public Provider<ResultStoreDataSource> provideResultStoreDataSourceProvider;
  public Provider<FaqNode> provideRootFaqNodeProvider;
  /**
   * Only UserComponentImpl passes this provider to a presenter factory; the geozone screen instead
   * calls the module's static factory method directly for its presenter argument.
   */
  public Provider<AnalyticsUtil> provideAnalyticsUtilProvider;
  public Provider<DevicesDataSource> devicesDataSourceProvider;
  public Provider<Logout> provideLogoutProvider;
  public Provider<ProfileRepository> provideProfileRepositoryProvider;

  /**
   * Container for the per-screen subcomponents; each nested class is an inner class, so building
   * one needs an ActivityComponentImpl, which in turn needs a DaggerAppComponent.
   */
  public final class ActivityComponentImpl implements ActivityComponent {

    public final class UsersSelectComponentImpl implements UsersSelectComponent {
      /**
       * Memoizing provider: DoubleCheck runs the factory on the first get() and returns that same
       * object afterwards, locking the first build so concurrent callers still receive one
       * instance.
       */
      public Provider<UsersSelectPresenter> provideUsersPresenterProvider;

      /**
       * The factory receives providers, not values, so nothing upstream is created here; creation
       * waits for the first get() in inject. Outer provider fields must already be assigned, since
       * their current references are captured now.
       */
      public UsersSelectComponentImpl(UsersSelectModule usersSelectModuleParam) {
        this.provideUsersPresenterProvider = DoubleCheck.provider(new UsersSelectModule_ProvideUsersPresenterFactory(usersSelectModuleParam, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideAvatarWithDeviceProvider, DaggerAppComponent.this.provideLocationsProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideGeozonesProvider, DaggerAppComponent.this.provideDevicesProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
      }

      @Override
      public void inject(UsersSelectFragment fragment) {
        // Fields are written in sequence, so if a later get() throws, the fields assigned before
        // it stay set on the fragment.
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        // Analytics always comes from the outer component's provider; whether fragments share one
        // instance depends on that provider.
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // The first inject triggers presenter construction and pulls every upstream provider; any
        // later UsersSelectFragment injected through this subcomponent gets the same presenter.
        fragment.presenter = provideUsersPresenterProvider.get();
      }
    }

    /**
     * One subcomponent serves three fragment types: users, devices and contacts.
     */
    public final class UsersComponentImpl implements UsersComponent {
      /**
       * All three inject methods read this single memoized provider, so a users, a devices and a
       * contacts fragment injected through the same UsersComponentImpl share one UsersPresenter; a
       * new subcomponent yields a new presenter.
       */
      public Provider<UsersPresenter> provideUsersPresenterProvider;

      /**
       * Takes the module plus twelve outer providers, the widest set here, including the FAQ root,
       * which power-save also uses, and the TNPS provider, which no other screen uses.
       */
      public UsersComponentImpl(UsersModule usersModuleParam) {
        this.provideUsersPresenterProvider = DoubleCheck.provider(new UsersModule_ProvideUsersPresenterFactory(usersModuleParam, DaggerAppComponent.this.provideAnalyticsProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideWatchersProvider, DaggerAppComponent.this.provideLocationsProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideGeozonesProvider, DaggerAppComponent.this.provideDevicesProvider, DaggerAppComponent.this.devicesDataSourceProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider, DaggerAppComponent.this.provideRootFaqNodeProvider, DaggerAppComponent.this.provideTNpsProvider));
      }

      @Override
      public void inject(UsersFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideUsersPresenterProvider.get();
      }

      /**
       * The devices screen receives a UsersPresenter rather than a presenter of its own, so its
       * presenter field must accept that type.
       */
      @Override
      public void inject(DevicesFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideUsersPresenterProvider.get();
      }

      /**
       * Same wiring as the devices screen; the order of the three injects does not matter, since
       * whichever comes first creates the shared presenter.
       */
      @Override
      public void inject(ContactsFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideUsersPresenterProvider.get();
      }
    }

    public final class UserComponentImpl implements UserComponent {
      public Provider<UserPresenter> provideUserPresenterProvider;

      /**
       * The only factory here given provideAnalyticsUtilProvider instead of
       * provideAnalyticsProvider, so this presenter works with AnalyticsUtil while its fragment
       * still receives Analytics.
       */
      public UserComponentImpl(UserModule userModuleParam) {
        this.provideUserPresenterProvider = DoubleCheck.provider(new UserModule_ProvideUserPresenterFactory(userModuleParam, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.devicesDataSourceProvider, DaggerAppComponent.this.provideWatchersProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
      }

      @Override
      public void inject(UserFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideUserPresenterProvider.get();
      }
    }

    public final class ProfileComponentImpl implements ProfileComponent {
      public Provider<ProfilePresenter> provideProfilePresenterProvider;

      /**
       * The only screen whose presenter receives authorization, billing services, sponsor persons
       * and logout; those four providers are read nowhere else in this graph.
       */
      public ProfileComponentImpl(ProfileModule profileModuleParam) {
        this.provideProfilePresenterProvider = DoubleCheck.provider(new ProfileModule_ProvideProfilePresenterFactory(profileModuleParam, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideLogoutProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideWatchersProvider, DaggerAppComponent.this.provideAnalyticsProvider));
      }

      @Override
      public void inject(ProfileFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideProfilePresenterProvider.get();
      }
    }

    public final class ProfileEditComponentImpl implements ProfileEditComponent {
      public Provider<ProfileEditPresenter> provideProfileEditPresenterProvider;

      /**
       * The sole consumer of provideProfileRepositoryProvider; it also shares global data and
       * contact info with other screens.
       */
      public ProfileEditComponentImpl(ProfileEditModule profileEditModuleParam) {
        this.provideProfileEditPresenterProvider = DoubleCheck.provider(new ProfileEditModule_ProvideProfileEditPresenterFactory(profileEditModuleParam, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideProfileRepositoryProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
      }

      @Override
      public void inject(ProfileEditFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideProfileEditPresenterProvider.get();
      }
    }

    public final class SecurityComponentImpl implements SecurityComponent {
      public Provider<SecurityPresenter> provideSecurityPresenterProvider;

      /**
       * The smallest memoized dependency set: global data, router and result store.
       */
      public SecurityComponentImpl(SecurityModule securityModuleParam) {
        this.provideSecurityPresenterProvider = DoubleCheck.provider(new SecurityModule_ProvideSecurityPresenterFactory(securityModuleParam, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
      }

      @Override
      public void inject(SecurityFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideSecurityPresenterProvider.get();
      }
    }

    public final class PowerSaveModeComponentImpl implements PowerSaveModeComponent {
      /**
       * Despite the name, it holds the PowerSaveModePresenter; the inject method below reads this
       * field.
       */
      public Provider<PowerSaveModePresenter> provideSecurityPresenterProvider;

      /**
       * Combines local data and the router with the FAQ root node, the same root provider the
       * users presenter gets.
       */
      public PowerSaveModeComponentImpl(PowerSaveModeModule powerSaveModeModuleParam) {
        this.provideSecurityPresenterProvider = DoubleCheck.provider(new PowerSaveModeModule_ProvideSecurityPresenterFactory(powerSaveModeModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideRootFaqNodeProvider));
      }

      @Override
      public void inject(PowerSaveModeFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        fragment.presenter = provideSecurityPresenterProvider.get();
      }
    }

    /**
     * No module and no memoized provider, so this subcomponent keeps no state between injects.
     */
    public final class GeozoneComponentImpl implements GeozoneComponent {
      /**
       * Nothing is captured here, so outer provider fields are read at inject time rather than at
       * construction, unlike the other subcomponents.
       */
      public GeozoneComponentImpl() {
      }

      @Override
      public void inject(GeozoneFragment fragment) {
        fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // Fetched separately from the presenter's local-data argument; both are the same object
        // only if that provider returns a single instance.
        fragment.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
        // Built with new on every call, so two injects give two independent presenters even
        // through one subcomponent. Every argument is resolved eagerly by get(), including the map
        // client, rules and feature toggles that no other screen uses, so a failure in any of them
        // surfaces here before the constructor runs.
        fragment.presenter = new GeozonePresenter(DaggerAppComponent.this.mapClientProvider.get(), DaggerAppComponent.this.provideLocalDataProvider.get(), DaggerAppComponent.this.provideGeozonesProvider.get(), DaggerAppComponent.this.provideContactsInfoProvider.get(), DaggerAppComponent.this.rulesProvider.get(), AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule), DaggerAppComponent.this.provideRouterProvider.get(), DaggerAppComponent.this.provideResultStoreDataSourceProvider.get(), DaggerAppComponent.this.provideAvatarWithDeviceProvider.get(), DaggerAppComponent.this.provideFeatureTogglesInteractorProvider.get());
      }
    }
  }
}
