/*
 * Wires the search app's object graph: one app-level object holds shared providers for
 * repositories, network clients, the router and analytics, and inner per-screen components build
 * presenters from them and hand them to fragments or a dialog. Each screen component captures the
 * outer provider references when it is constructed and wraps its presenter factory in DoubleCheck,
 * so one presenter is made per component instance. Its inject method then fills the screen's
 * public fields. The outer providers must therefore be assigned before any screen component is
 * created. The services screen is the exception: it builds a new presenter on every inject call.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import ru.telvolin.search.data.network.MapClient;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contacts.Contacts;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.auth.Authorization;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.domain.features.config.ConfigRepository;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppComponent;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppModule;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppModule_ProvideCroppPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveComponent;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveModule;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveModule_ProvideFamilyAccessActivePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteComponent;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteModule;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteModule_ProvideFamilyInvitePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteComponent;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteModule;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteModule_ProvideMainPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.main.MainComponent;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedComponent;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedModule;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedModule_ProvideServiceConnectedPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceComponent;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceModule;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceModule_ProvideServiceDevicePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.services.ServicesComponent;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogComponent;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogModule;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogModule_ProvideSosPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesComponent;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesModule;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesModule_ProvideStartServicesPresenterFactory;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.cropp.CroppFragment;
import ru.telvolin.search.presentation.screens.cropp.CroppPresenter;
import ru.telvolin.search.presentation.screens.geozones.complete.GeozoneCompleteFragment;
import ru.telvolin.search.presentation.screens.geozones.complete.GzCompletePresenter;
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenter;
import ru.telvolin.search.presentation.screens.more.SosDialog;
import ru.telvolin.search.presentation.screens.more.SosDialogPresenter;
import ru.telvolin.search.presentation.screens.service.ServicesFragment;
import ru.telvolin.search.presentation.screens.service.ServicesPresenter;
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActiveFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActivePresenter;
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInviteFragment;
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInvitePresenter;
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedFragment;
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedPresenter;
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDeviceFragment;
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDevicePresenter;
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment;
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesPresenter;
import ru.telvolin.search.presentation.screens.support.faq.FaqNode;
import ru.telvolin.search.presentation.utils.AnalyticsUtil;
import ru.terrakok.cicerone.Router;

/**
 * Dagger-generated app component. The nested component implementations wire their
 * presenter providers from the shared app-level providers and inject their fragment or dialog.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Module instance passed to AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil, which
     * the inject methods and the services screen call directly instead of going through a provider
     * field.
     */
    public final AppModule appModule;
    /**
     * App-level providers shared by every nested component. They are plain mutable fields, and
     * each screen component copies the references it needs when it is constructed, so reassigning
     * a field afterwards does not reach components already built.
     */
    public Provider<LocalData> provideLocalDataProvider;
    public Provider<MtsRegisteredClient> mtsRegisteredClientProvider;
    public Provider<ContactsInfo> provideContactsInfoProvider;
    public Provider<GlobalData> provideGlobalDataProvider;
    public Provider<Geozones> provideGeozonesProvider;
    public Provider<Locations> provideLocationsProvider;
    /**
     * Feeds the States argument of the family invite presenter factory; the field name and the
     * type are used as they stand.
     */
    public Provider<States> provideDevicesProvider;
    public Provider<Subscriptions> subscriptionsProvider;
    public Provider<ConfigRepository> provideConfigRepositoryProvider;
    public Provider<Analytics> provideAnalyticsProvider;
    public Provider<Rules> rulesProvider;
    public Provider<BillingServices> billingServicesProvider;
    public Provider<Authorization> provideAuthorizationProvider;
    /**
     * Router read by almost every inject method and presenter factory; inject calls get() each
     * time, so whether screens share one router depends on how this provider was built.
     */
    public Provider<Router> provideRouterProvider;
    public Provider<MapClient> mapClientProvider;
    public Provider<ResultStoreDataSource> provideResultStoreDataSourceProvider;
    public Provider<Contacts> contactsProvider;
    public Provider<FaqNode> provideRootFaqNodeProvider;
    /**
     * Used as a provider only by the start-services, service-connected and service-device
     * factories; the services presenter gets its AnalyticsUtil from appModule instead.
     */
    public Provider<AnalyticsUtil> provideAnalyticsUtilProvider;

    /**
     * Inner class, so every instance belongs to one DaggerAppComponent, and its screen components
     * reach the app-level providers through DaggerAppComponent.this rather than holding their own
     * copy of the graph.
     */
    public final class ActivityComponentImpl implements ActivityComponent {

        /**
         * Screen component for the family invite fragment; one instance caches one presenter.
         */
        public final class FamilyInviteComponentImpl implements FamilyInviteComponent {
            /**
             * Wrapped in DoubleCheck, so the first get() builds the presenter through the module
             * factory and later calls on the same component return that same object; a new
             * FamilyInviteComponentImpl starts with an empty cache and builds a new presenter.
             */
            public Provider<FamilyInvitePresenter> provideFamilyInvitePresenterProvider;

            public FamilyInviteComponentImpl(FamilyInviteModule module) {
                // Passes Provider references, not values, so the repositories are fetched by the
                // factory rather than here; the references themselves are captured now, so an
                // outer field that is still null at this point stays null inside the factory.
                provideFamilyInvitePresenterProvider = DoubleCheck.provider(new FamilyInviteModule_ProvideFamilyInvitePresenterFactory(module, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideDevicesProvider, DaggerAppComponent.this.provideLocationsProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
            }

            /**
             * Sets the fragment's public fields directly, so it must run before the fragment reads
             * router, analytics or presenter; every call overwrites the earlier values.
             */
            @Override
            public void inject(FamilyInviteFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                // Returns the cached presenter, so injecting a recreated fragment through the same
                // component reuses the presenter built on the first inject.
                fragment.presenter = provideFamilyInvitePresenterProvider.get();
            }
        }

        /**
         * Screen component for the active family access fragment, with the same per-instance
         * presenter caching.
         */
        public final class FamilyAccessActiveComponentImpl implements FamilyAccessActiveComponent {
            public Provider<FamilyAccessActivePresenter> provideFamilyAccessActivePresenterProvider;

            public FamilyAccessActiveComponentImpl(FamilyAccessActiveModule module) {
                // Unlike the invite factory, this one takes the root FaqNode and Analytics
                // providers and no authorization, contacts or location providers.
                provideFamilyAccessActivePresenterProvider = DoubleCheck.provider(new FamilyAccessActiveModule_ProvideFamilyAccessActivePresenterFactory(module, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideRootFaqNodeProvider, DaggerAppComponent.this.provideAnalyticsProvider));
            }

            @Override
            public void inject(FamilyAccessActiveFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                fragment.presenter = provideFamilyAccessActivePresenterProvider.get();
            }
        }

        /**
         * Screen component for the start services fragment.
         */
        public final class StartServicesComponentImpl implements StartServicesComponent {
            public Provider<StartServicesPresenter> provideStartServicesPresenterProvider;

            public StartServicesComponentImpl(StartServicesModule module) {
                // The presenter receives AnalyticsUtil through provideAnalyticsUtilProvider, while
                // the fragment is given Analytics; these are different types from different
                // providers.
                provideStartServicesPresenterProvider = DoubleCheck.provider(new StartServicesModule_ProvideStartServicesPresenterFactory(module, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider));
            }

            @Override
            public void inject(StartServicesFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                fragment.presenter = provideStartServicesPresenterProvider.get();
            }
        }

        /**
         * Screen component for the service connected fragment.
         */
        public final class ServiceConnectedComponentImpl implements ServiceConnectedComponent {
            public Provider<ServiceConnectedPresenter> provideServiceConnectedPresenterProvider;

            public ServiceConnectedComponentImpl(ServiceConnectedModule module) {
                // The same six providers in the same order feed the service-device factory below,
                // so the two presenters are built from identical dependencies; the order must
                // match each factory's constructor.
                provideServiceConnectedPresenterProvider = DoubleCheck.provider(new ServiceConnectedModule_ProvideServiceConnectedPresenterFactory(module, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider));
            }

            @Override
            public void inject(ServiceConnectedFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                fragment.presenter = provideServiceConnectedPresenterProvider.get();
            }
        }

        /**
         * Screen component for the service device fragment.
         */
        public final class ServiceDeviceComponentImpl implements ServiceDeviceComponent {
            public Provider<ServiceDevicePresenter> provideServiceDevicePresenterProvider;

            public ServiceDeviceComponentImpl(ServiceDeviceModule module) {
                provideServiceDevicePresenterProvider = DoubleCheck.provider(new ServiceDeviceModule_ProvideServiceDevicePresenterFactory(module, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider));
            }

            @Override
            public void inject(ServiceDeviceFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                fragment.presenter = provideServiceDevicePresenterProvider.get();
            }
        }

        /**
         * Has no module and no cached provider, so nothing is kept between inject calls.
         */
        public final class ServicesComponentImpl implements ServicesComponent {
            public ServicesComponentImpl() {}

            @Override
            public void inject(ServicesFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                // Builds a new ServicesPresenter on every inject and resolves all nine
                // dependencies at once with get(), so each injected fragment gets its own
                // presenter, unlike the DoubleCheck screens. The AnalyticsUtil argument is
                // obtained from appModule at each call, and the argument order must match the
                // ServicesPresenter constructor.
                fragment.presenter = new ServicesPresenter(DaggerAppComponent.this.billingServicesProvider.get(), DaggerAppComponent.this.subscriptionsProvider.get(), DaggerAppComponent.this.provideGlobalDataProvider.get(), DaggerAppComponent.this.provideLocalDataProvider.get(), DaggerAppComponent.this.provideAnalyticsProvider.get(), AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule), DaggerAppComponent.this.provideRouterProvider.get(), DaggerAppComponent.this.provideConfigRepositoryProvider.get(), DaggerAppComponent.this.provideResultStoreDataSourceProvider.get());
            }
        }

        /**
         * Screen component for the geozone complete fragment.
         */
        public final class GzCompleteComponentImpl implements GzCompleteComponent {
            /**
             * Caches a GzCompletePresenter per component instance, despite the field name.
             */
            public Provider<GzCompletePresenter> provideMainPresenterProvider;

            public GzCompleteComponentImpl(GzCompleteModule module) {
                // Uses the map client, contacts info, geozones and rules providers, none of which
                // the service screens use.
                provideMainPresenterProvider = DoubleCheck.provider(new GzCompleteModule_ProvideMainPresenterFactory(module, DaggerAppComponent.this.mapClientProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideGeozonesProvider, DaggerAppComponent.this.rulesProvider, DaggerAppComponent.this.provideRouterProvider));
            }

            @Override
            public void inject(GeozoneCompleteFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                // Only this fragment also receives LocalData directly, read from the provider on
                // each inject.
                fragment.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
                fragment.presenter = provideMainPresenterProvider.get();
            }
        }

        /**
         * Screen component for the crop fragment.
         */
        public final class CroppComponentImpl implements CroppComponent {
            public Provider<CroppPresenter> provideCroppPresenterProvider;

            public CroppComponentImpl(CroppModule module) {
                // Needs only the router and the result store. The same result store provider also
                // feeds the family invite factory and the services presenter.
                provideCroppPresenterProvider = DoubleCheck.provider(new CroppModule_ProvideCroppPresenterFactory(module, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
            }

            @Override
            public void inject(CroppFragment fragment) {
                fragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                fragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                fragment.presenter = provideCroppPresenterProvider.get();
            }
        }

        /**
         * Screen component for the SOS dialog.
         */
        public final class SosDialogComponentImpl implements SosDialogComponent {
            public Provider<SosDialogPresenter> provideSosPresenterProvider;

            public SosDialogComponentImpl(SosDialogModule module) {
                // The only dependency is the registered client provider.
                provideSosPresenterProvider = DoubleCheck.provider(new SosDialogModule_ProvideSosPresenterFactory(module, DaggerAppComponent.this.mtsRegisteredClientProvider));
            }

            @Override
            public void inject(SosDialog dialog) {
                // The dialog gets only its presenter; unlike the fragments, no router or analytics
                // field is set here.
                dialog.dialogPresenter = provideSosPresenterProvider.get();
            }
        }

        /**
         * Nested under ActivityComponentImpl like the other screen components, so it too reaches
         * the app-level providers through DaggerAppComponent.this.
         */
        public final class MainComponentImpl implements MainComponent {
            public Provider<MainFragmentPresenter> mainFragmentPresenterProvider;
        }
    }
}
