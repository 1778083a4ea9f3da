/*
 * Supplies screen fragments with a navigation router, an analytics object and a presenter, taking
 * every dependency from app-wide Provider fields held on the outer component. The per-screen
 * components sit inside the activity component and reach those fields through the outer instance.
 * Each inject method is therefore a plain sequence of get calls followed by direct writes to the
 * fragment's fields. Components built from a module wrap its presenter factory in DoubleCheck,
 * which gives one presenter per component instance. The notification and settings components
 * instead build a new presenter on every injection. All provider fields must be assigned before
 * any component is constructed or any inject method runs.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contacts.Contacts;
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.feature_management.rate_app.RateAppConfigInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersComponent;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersModule;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersModule_ProvideContactNumberPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.contact.ContactComponent;
import ru.telvolin.search.presentation.di.presenter.contact.ContactModule;
import ru.telvolin.search.presentation.di.presenter.contact.ContactModule_ProvideUserPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsComponent;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsModule;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsModule_ProvideDependantsPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessComponent;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessModule;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessModule_ProvideFamilyAccessPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.notification.NotificationComponent;
import ru.telvolin.search.presentation.di.presenter.qr.QrComponent;
import ru.telvolin.search.presentation.di.presenter.qr.QrModule;
import ru.telvolin.search.presentation.di.presenter.qr.QrModule_ProvideQrPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.settings.SettingsComponent;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateApp;
import ru.telvolin.search.presentation.screens.devices.create.qr.QrFragment;
import ru.telvolin.search.presentation.screens.devices.create.qr.QrPresenter;
import ru.telvolin.search.presentation.screens.notifications.NotificationsFragment;
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter;
import ru.telvolin.search.presentation.screens.notifications.filter.NotificationsFilterFragment;
import ru.telvolin.search.presentation.screens.notifications.filter.dates.NotificationsFilterDatesFragment;
import ru.telvolin.search.presentation.screens.notifications.filter.events.NotificationsFilterEventsFragment;
import ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsFragment;
import ru.telvolin.search.presentation.screens.notifications.users_select.NotificationsUsersSelectFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessPresenter;
import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsPresenter;
import ru.telvolin.search.presentation.screens.settings.general.GeneralFragment;
import ru.telvolin.search.presentation.screens.settings.general.GeneralPresenter;
import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModeFragment;
import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModePresenter;
import ru.telvolin.search.presentation.screens.settings.general.notificationtime.NotificationTimeFragment;
import ru.telvolin.search.presentation.screens.settings.general.notificationtime.NotificationTimePresenter;
import ru.telvolin.search.presentation.screens.settings.security.autoexit.AutoExitFragment;
import ru.telvolin.search.presentation.screens.settings.security.autoexit.AutoExitPresenter;
import ru.telvolin.search.presentation.screens.settings.sos.SosFragment;
import ru.telvolin.search.presentation.screens.settings.sos.SosPresenter;
import ru.telvolin.search.presentation.screens.users.contact.ContactFragment;
import ru.telvolin.search.presentation.screens.users.contact.ContactPresenter;
import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersFragment;
import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersPresenter;
import ru.telvolin.search.presentation.utils.AnalyticsUtil;
import ru.terrakok.cicerone.Router;

/**
 * Root component that holds the app-level module and the shared Provider fields every nested
 * component reads. The nested classes are inner classes, so each one keeps a reference to the
 * DaggerAppComponent instance that created it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Passed to the analytics-util factory call in every inject method; it is the only field here
   * declared final.
   */
  public final AppModule appModule;

  /**
   * The Provider fields below are public and mutable. Nested components read them either on each
   * injection, by calling get, or once at construction, when they hand the Provider object itself
   * to a module factory. In the second case a later reassignment of the field is not seen by a
   * component that is already built. Calling get on a field that is still null throws
   * NullPointerException.
   */
  public Provider<LocalData> provideLocalDataProvider;

  public Provider<ContactsInfo> provideContactsInfoProvider;

  public Provider<GlobalData> provideGlobalDataProvider;

  public Provider<Geozones> provideGeozonesProvider;

  public Provider<Locations> provideLocationsProvider;

  /**
   * Named for devices but typed as States; here it feeds only the family-access presenter factory.
   */
  public Provider<States> provideDevicesProvider;

  public Provider<Subscriptions> subscriptionsProvider;

  public Provider<FeatureTogglesInteractor> provideFeatureTogglesInteractorProvider;

  public Provider<Analytics> provideAnalyticsProvider;

  public Provider<Rules> rulesProvider;

  public Provider<Notifications> notificationsProvider;

  public Provider<BillingServices> billingServicesProvider;

  public Provider<DependantPersons> dependantPersonsProvider;

  public Provider<SponsorPersons> sponsorPersonsProvider;

  /**
   * Read by every inject method to fill the fragment's router field, and passed into most
   * presenters as well. Navigation from both the fragment and its presenter therefore goes through
   * whatever this provider returns.
   */
  public Provider<Router> provideRouterProvider;

  public Provider<ResultStoreDataSource> provideResultStoreDataSourceProvider;

  public Provider<Contacts> contactsProvider;

  /**
   * This Provider object is handed to the contact and contact-number presenter factories. It is
   * separate from the static analytics-util call repeated in the inject methods.
   */
  public Provider<AnalyticsUtil> provideAnalyticsUtilProvider;

  public Provider<RateApp> provideRateAppProvider;

  public Provider<RateAppConfigInteractor> provideRateAppConfigInteractorProvider;

  /**
   * Holds one implementation class per screen group. Because the classes are inner, an instance of
   * this component is needed to create any of them, even though they only use the outer
   * DaggerAppComponent's state.
   */
  public final class ActivityComponentImpl implements ActivityComponent {

    /**
     * Settings screens get a fresh presenter on every inject call and nothing is cached.
     * Re-injecting a fragment replaces its presenter with a new object.
     */
    public final class SettingsComponentImpl implements SettingsComponent {

      /**
       * Each inject writes straight into the fragment's fields in a fixed order: router, then
       * analytics, then presenter. If building the presenter fails, the router and analytics
       * fields are already set.
       */
      @Override
      public void inject(NotificationModeFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // The presenter is built from global user data alone.
        target.presenter = new NotificationModePresenter(DaggerAppComponent.this.provideGlobalDataProvider.get());
      }

      @Override
      public void inject(NotificationTimeFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = new NotificationTimePresenter(DaggerAppComponent.this.provideGlobalDataProvider.get());
      }

      @Override
      public void inject(GeneralFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // The router is fetched twice, once for the fragment and once for the presenter. Whether
        // both get the same object depends on how provideRouterProvider is scoped.
        target.presenter = new GeneralPresenter(DaggerAppComponent.this.provideRouterProvider.get());
      }

      @Override
      public void inject(SosFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // Five dependencies are resolved here in argument order. The first one to throw stops
        // construction, leaving the fragment's router and analytics set but its presenter
        // unchanged.
        target.presenter = new SosPresenter(DaggerAppComponent.this.provideRouterProvider.get(), DaggerAppComponent.this.provideGlobalDataProvider.get(), DaggerAppComponent.this.contactsProvider.get(), DaggerAppComponent.this.provideContactsInfoProvider.get(), DaggerAppComponent.this.provideResultStoreDataSourceProvider.get());
      }

      @Override
      public void inject(AutoExitFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = new AutoExitPresenter(DaggerAppComponent.this.provideGlobalDataProvider.get());
      }
    }

    /**
     * Caches a single family-access presenter for the lifetime of this component instance, so
     * fragments injected from the same instance share one presenter object.
     */
    public final class FamilyAccessComponentImpl implements FamilyAccessComponent {
      public Provider<FamilyAccessPresenter> provideFamilyAccessPresenterProvider;

      public FamilyAccessComponentImpl(FamilyAccessModule familyAccessModuleParam) {
        // Only Provider objects are passed to the factory here, so get is not called on any of the
        // nine outer providers at this point.
        Provider<FamilyAccessPresenter> provider = new FamilyAccessModule_ProvideFamilyAccessPresenterFactory(familyAccessModuleParam, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideDevicesProvider, DaggerAppComponent.this.provideLocationsProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.dependantPersonsProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
        // The presenter is created once per component and shared afterwards
        this.provideFamilyAccessPresenterProvider = DoubleCheck.provider(provider);
      }

      @Override
      public void inject(FamilyAccessFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // The first call runs the module factory. Later calls on the same component return that
        // same presenter, even to a new fragment instance.
        target.presenter = provideFamilyAccessPresenterProvider.get();
      }
    }

    /**
     * Uses the same per-instance caching as the family-access component, for the dependants
     * presenter, whose factory also receives the analytics provider.
     */
    public final class DependantsComponentImpl implements DependantsComponent {
      public Provider<DependantsPresenter> provideDependantsPresenterProvider;

      public DependantsComponentImpl(DependantsModule dependantsModuleParam) {
        Provider<DependantsPresenter> provider = new DependantsModule_ProvideDependantsPresenterFactory(dependantsModuleParam, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.dependantPersonsProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider, DaggerAppComponent.this.provideAnalyticsProvider);
        // DoubleCheck guards the first creation, so concurrent first calls still build at most one
        // presenter.
        this.provideDependantsPresenterProvider = DoubleCheck.provider(provider);
      }

      @Override
      public void inject(DependantsFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // The presenter is shared across injections from this component instance; a new
        // DependantsComponentImpl is needed to get a fresh one.
        target.presenter = provideDependantsPresenterProvider.get();
      }
    }

    /**
     * Serves six notification screens with presenters built from the same ten dependencies, but
     * caches none of them.
     */
    public final class NotificationComponentImpl implements NotificationComponent {
      public NotificationComponentImpl() {
      }

      /**
       * Builds a new NotificationsPresenter on each call, calling get on ten providers in argument
       * order. Each notification fragment therefore ends up with its own presenter object.
       */
      public final NotificationsPresenter getNotificationsPresenter() {
        return new NotificationsPresenter(DaggerAppComponent.this.provideLocalDataProvider.get(), DaggerAppComponent.this.provideContactsInfoProvider.get(), DaggerAppComponent.this.provideGeozonesProvider.get(), DaggerAppComponent.this.notificationsProvider.get(), DaggerAppComponent.this.rulesProvider.get(), DaggerAppComponent.this.provideRateAppProvider.get(), DaggerAppComponent.this.provideRouterProvider.get(), DaggerAppComponent.this.provideResultStoreDataSourceProvider.get(), DaggerAppComponent.this.provideRateAppConfigInteractorProvider.get(), DaggerAppComponent.this.provideFeatureTogglesInteractorProvider.get());
      }

      @Override
      public void inject(NotificationsFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // Every notification inject below repeats this sequence, and each gets a separate
        // presenter from getNotificationsPresenter.
        target.presenter = getNotificationsPresenter();
      }

      @Override
      public void inject(NotificationsSettingsFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = getNotificationsPresenter();
      }

      @Override
      public void inject(NotificationsFilterEventsFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = getNotificationsPresenter();
      }

      @Override
      public void inject(NotificationsFilterDatesFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = getNotificationsPresenter();
      }

      @Override
      public void inject(NotificationsUsersSelectFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = getNotificationsPresenter();
      }

      @Override
      public void inject(NotificationsFilterFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = getNotificationsPresenter();
      }
    }

    /**
     * The QR presenter needs only routing and the result store. Like the other module-built
     * presenters, it is cached per component instance.
     */
    public final class QrComponentImpl implements QrComponent {
      public Provider<QrPresenter> provideQrPresenterProvider;

      public QrComponentImpl(QrModule qrModuleParam) {
        // The QrModule supplied by the caller is captured only inside this factory; the component
        // keeps no other reference to it.
        Provider<QrPresenter> provider = new QrModule_ProvideQrPresenterFactory(qrModuleParam, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
        this.provideQrPresenterProvider = DoubleCheck.provider(provider);
      }

      @Override
      public void inject(QrFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // Returns the cached presenter, building it on the first call.
        target.presenter = provideQrPresenterProvider.get();
      }
    }

    /**
     * Caches one contact-numbers presenter per instance. Unlike the inject methods, its factory
     * receives analytics-util through the provider field rather than through the static factory
     * call.
     */
    public final class ContactNumbersComponentImpl implements ContactNumbersComponent {
      public Provider<ContactNumbersPresenter> provideContactNumberPresenterProvider;

      public ContactNumbersComponentImpl(ContactNumbersModule contactNumbersModuleParam) {
        // Takes six arguments: the caller's module plus five app-level Providers read from the
        // outer fields as they stand at this moment.
        Provider<ContactNumbersPresenter> provider = new ContactNumbersModule_ProvideContactNumberPresenterFactory(contactNumbersModuleParam, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
        this.provideContactNumberPresenterProvider = DoubleCheck.provider(provider);
      }

      @Override
      public void inject(ContactNumbersFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        target.presenter = provideContactNumberPresenterProvider.get();
      }
    }

    /**
     * Provides the contact screen's presenter, which the module calls a user presenter, cached per
     * component instance.
     */
    public final class ContactComponentImpl implements ContactComponent {
      public Provider<ContactPresenter> provideUserPresenterProvider;

      public ContactComponentImpl(ContactModule contactModuleParam) {
        // This is the only presenter factory here that receives sponsorPersonsProvider. Seven
        // outer Providers are captured here together with the module.
        Provider<ContactPresenter> provider = new ContactModule_ProvideUserPresenterFactory(contactModuleParam, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
        this.provideUserPresenterProvider = DoubleCheck.provider(provider);
      }

      @Override
      public void inject(ContactFragment target) {
        target.router = DaggerAppComponent.this.provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
        target.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        // The presenter comes from the cached provider built in the constructor, after router and
        // analytics have been set in the usual order.
        target.presenter = provideUserPresenterProvider.get();
      }
    }
  }
}
