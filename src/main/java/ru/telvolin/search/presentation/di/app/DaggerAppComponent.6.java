/*
 * Wires the app's dependency graph into screen fragments. The outer component holds app-wide
 * Provider fields, and nested per-screen components read them to build presenters and fill
 * fragment fields. Control runs from DaggerAppComponent into ActivityComponentImpl and then into
 * one screen component. That component's constructor wraps a presenter factory in a memoizing
 * provider, and its inject method assigns the router, analytics, data sources and presenter
 * straight onto the fragment. The inner classes read the outer fields both at construction and at
 * injection, so those fields must hold providers before any screen component is created.
 */
package ru.telvolin.search.presentation.di.app;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import ru.telvolin.search.data.network.MapClient;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.calldetails.CallDetails;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.devices.DevicesDataSource;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.paths.Paths;
import ru.telvolin.search.data.repositories.pois.Addresses;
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
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppComponent;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppModule;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppModule_ProvideAboutAppPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.calls.CallsComponent;
import ru.telvolin.search.presentation.di.presenter.calls.CallsModule;
import ru.telvolin.search.presentation.di.presenter.calls.CallsModule_ProvideCallsPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.faq.FaqComponent;
import ru.telvolin.search.presentation.di.presenter.main.MainComponent;
import ru.telvolin.search.presentation.di.presenter.main.MainModule;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryComponent;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryModule;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryModule_ProvidePathHistoryPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsComponent;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsModule;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsModule_ProvidePathsPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.sendmessage.SendMessageComponent;
import ru.telvolin.search.presentation.di.presenter.support.SupportComponent;
import ru.telvolin.search.presentation.di.presenter.support.SupportModule;
import ru.telvolin.search.presentation.di.presenter.support.SupportModule_ProvideSupportPresenterFactory;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateApp;
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps;
import ru.telvolin.search.presentation.screens.main.MainFragment;
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenter;
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenter_Factory;
import ru.telvolin.search.presentation.screens.main.calls.CallsFragment;
import ru.telvolin.search.presentation.screens.main.calls.CallsPresenter;
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryFragment;
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryPresenter;
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryFragment;
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryPresenter;
import ru.telvolin.search.presentation.screens.support.SupportFragment;
import ru.telvolin.search.presentation.screens.support.SupportPresenter;
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppFragment;
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppPresenter;
import ru.telvolin.search.presentation.screens.support.faq.FaqBrowserFragment;
import ru.telvolin.search.presentation.screens.support.faq.FaqHeadersFragment;
import ru.telvolin.search.presentation.screens.support.faq.FaqNode;
import ru.telvolin.search.presentation.screens.support.faq.FaqPresenter;
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment;
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessagePresenter;
import ru.telvolin.search.presentation.utils.AnalyticsUtil;
import ru.terrakok.cicerone.Router;

/**
 * Exposes its dependencies as mutable Provider fields that the non-static inner component classes
 * read through the enclosing instance. A screen component can only exist attached to one
 * DaggerAppComponent and shares that instance's providers.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * The only final field, so unlike the providers it stays fixed for the component's lifetime;
     * every inject method passes it to AppModule_ProvideAnalyticsUtilFactory.
     */
    public final AppModule appModule;
    /**
     * Being non-final, these provider fields can be reassigned at any time. A presenter factory
     * built by a screen component keeps the Provider references it was given at construction, so a
     * later reassignment reaches only components created afterwards.
     */
    public Provider<LocalData> provideLocalDataProvider;
    public Provider<GlobalData> provideGlobalDataProvider;
    public Provider<ContactsInfo> provideContactsInfoProvider;
    public Provider<Geos> provideGeosProvider;
    public Provider<Geozones> provideGeozonesProvider;
    public Provider<Addresses> provideAddressesProvider;
    public Provider<Metros> provideMetrosProvider;
    public Provider<Locations> provideLocationsProvider;
    public Provider<States> provideDevicesProvider;
    public Provider<Subscriptions> subscriptionsProvider;
    public Provider<FeatureTogglesInteractor> provideFeatureTogglesInteractorProvider;
    public Provider<Analytics> provideAnalyticsProvider;
    public Provider<Rules> rulesProvider;
    public Provider<Paths> pathsProvider;
    public Provider<Notifications> notificationsProvider;
    public Provider<CallDetails> callDetailsProvider;
    public Provider<Router> provideRouterProvider;
    public Provider<Tnps> provideTNpsProvider;
    public Provider<MapClient> mapClientProvider;
    public Provider<MtsRegisteredClient> mtsRegisteredClientProvider;
    public Provider<GetAvatarWithDevice> provideAvatarWithDeviceProvider;
    public Provider<ResultStoreDataSource> provideResultStoreDataSourceProvider;
    public Provider<FaqNode> provideRootFaqNodeProvider;
    public Provider<MetroRepository> provideMetroRepositoryProvider;
    public Provider<AnalyticsUtil> provideAnalyticsUtilProvider;
    public Provider<DevicesDataSource> devicesDataSourceProvider;

    /**
     * Both rate-app providers feed only MainFragmentPresenter_Factory, as the last arguments but
     * one of its constructor call.
     */
    public Provider<RateApp> provideRateAppProvider;

    public Provider<RateAppConfigInteractor> provideRateAppConfigInteractorProvider;

    /**
     * Keeps no state of its own. As an inner class it resolves every provider through the
     * enclosing app component, and each screen component below is in turn an inner class of it.
     */
    public final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Builds the main screen's presenter at most once per instance of this component and
         * injects the main fragment.
         */
        public final class MainComponentImpl implements MainComponent {
            /**
             * Wrapped in DoubleCheck, so the first get() creates the presenter through the factory
             * and every later get() on the same component returns that instance. Injecting two
             * MainFragment objects through one MainComponentImpl gives them one shared presenter;
             * a new MainComponentImpl yields a fresh one.
             */
            public Provider<MainFragmentPresenter> mainFragmentPresenterProvider;
            public MainComponentImpl(MainModule mainModule) {


                // Arguments are positional and must follow the factory's constructor order
                // exactly. DoubleCheck defers the factory's own get(), so the presenter is not
                // created here but on the first request from inject.
                this.mainFragmentPresenterProvider = DoubleCheck.provider(new MainFragmentPresenter_Factory(provideLocalDataProvider, provideGlobalDataProvider,
                        provideContactsInfoProvider, provideAvatarWithDeviceProvider, devicesDataSourceProvider, provideLocationsProvider, provideGeozonesProvider, provideMetrosProvider, provideMetroRepositoryProvider,
                        rulesProvider, notificationsProvider, provideGeosProvider,
                        subscriptionsProvider,
                        provideDevicesProvider, provideAnalyticsProvider, provideRouterProvider, provideRootFaqNodeProvider, provideResultStoreDataSourceProvider, provideTNpsProvider, provideRateAppProvider, provideRateAppConfigInteractorProvider, provideFeatureTogglesInteractorProvider));
            }


            /**
             * Assigns fragment fields directly, so each named field must be public, because the
             * fragment classes live in other packages. Every call overwrites the fields, but the
             * presenter assigned is always the cached one from mainFragmentPresenterProvider.
             */
            @Override
            public void inject(MainFragment fragment) {

                fragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                fragment.analytics = provideAnalyticsProvider.get();
                fragment.localData = provideLocalDataProvider.get();
                fragment.presenter = mainFragmentPresenterProvider.get();
                fragment.mMapClient = mapClientProvider.get();
                provideAvatarWithDeviceProvider.get();
            }
        }

        /**
         * Mirrors the main component for the path-history screen. Here the presenter comes from a
         * module-method factory that receives pathHistoryModule first, followed by app providers.
         */
        public final class PathHistoryComponentImpl implements PathHistoryComponent {
            public Provider<PathHistoryPresenter> providePathHistoryPresenterProvider;

            public PathHistoryComponentImpl(PathHistoryModule pathHistoryModule) {

                // The factory receives the module instance along with the providers, so the
                // presenter's construction logic lives in PathHistoryModule rather than in this
                // class.
                this.providePathHistoryPresenterProvider = DoubleCheck.provider(new PathHistoryModule_ProvidePathHistoryPresenterFactory(pathHistoryModule, provideGlobalDataProvider,
                        provideLocalDataProvider, provideGeozonesProvider, provideAddressesProvider, rulesProvider, pathsProvider, provideContactsInfoProvider,
                        subscriptionsProvider, mapClientProvider, provideRouterProvider, provideResultStoreDataSourceProvider));
            }

            @Override
            public void inject(PathHistoryFragment fragment) {

                fragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                fragment.analytics = provideAnalyticsProvider.get();
                fragment.localData = provideLocalDataProvider.get();
                // The same cached presenter is returned for every PathHistoryFragment injected
                // through this component instance.
                fragment.presenter = providePathHistoryPresenterProvider.get();
                fragment.mMapClient = mapClientProvider.get();
            }
        }

        /**
         * Unlike the path-history component, the legacy presenter factory receives
         * provideAnalyticsUtilProvider and no router or subscriptions provider. The injected
         * fragment also receives no map client.
         */
        public final class LegacyPathsComponentImpl implements LegacyPathsComponent {
            public Provider<LegacyPathsHistoryPresenter> providePathsPresenterProvider;

            public LegacyPathsComponentImpl(LegacyPathsModule legacyPathsModule) {

                this.providePathsPresenterProvider = DoubleCheck.provider(new LegacyPathsModule_ProvidePathsPresenterFactory(legacyPathsModule, provideGlobalDataProvider,
                        provideLocalDataProvider, provideGeozonesProvider, provideAddressesProvider, rulesProvider,
                        pathsProvider, provideAnalyticsUtilProvider, provideContactsInfoProvider, mapClientProvider, provideResultStoreDataSourceProvider));
            }

            @Override
            public void inject(LegacyPathsHistoryFragment _legacyPathsHistoryFragment) {
                _legacyPathsHistoryFragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                _legacyPathsHistoryFragment.analytics = provideAnalyticsProvider.get();
                _legacyPathsHistoryFragment.localData = provideLocalDataProvider.get();
                _legacyPathsHistoryFragment.historyPresenter = providePathsPresenterProvider.get();
            }
        }

        /**
         * Has the smallest data graph of the screens: the calls presenter needs only contacts,
         * call details and the router, and the fragment gets no local data.
         */
        public final class CallsComponentImpl implements CallsComponent {
            public Provider<CallsPresenter> provideCallsPresenterProvider;

            public CallsComponentImpl(CallsModule callsModule) {

                this.provideCallsPresenterProvider = DoubleCheck.provider(new CallsModule_ProvideCallsPresenterFactory(callsModule, provideContactsInfoProvider, callDetailsProvider, provideRouterProvider));
            }

            @Override
            public void inject(CallsFragment callsFragment) {
                callsFragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                callsFragment.analytics = provideAnalyticsProvider.get();
                callsFragment.presenter = provideCallsPresenterProvider.get();
            }
        }

        /**
         * Has no module and no cached provider, so every inject call builds a new
         * SendMessagePresenter.
         */
        public final class SendMessageComponentImpl implements SendMessageComponent {
            public SendMessageComponentImpl() {
            }

            @Override
            public void inject(SendMessageFragment sendMessageFragment) {
                sendMessageFragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                sendMessageFragment.analytics = provideAnalyticsProvider.get();
                // Each get() here is resolved at injection time, so the presenter sees whatever
                // the app providers return at that moment. Injecting the same fragment twice
                // replaces its presenter with a second, independent instance.
                sendMessageFragment.presenter = new SendMessagePresenter(provideGlobalDataProvider.get(), provideLocalDataProvider.get(), provideRouterProvider.get(), mtsRegisteredClientProvider.get(), provideAnalyticsProvider.get());
            }
        }

        /**
         * Caches one presenter per component, built by the module from the router and analytics
         * providers.
         */
        public final class AboutAppComponentImpl implements AboutAppComponent {
            public Provider<AboutAppPresenter> provideAboutAppPresenterProvider;

            public AboutAppComponentImpl(AboutAppModule aboutAppModule) {
                this.provideAboutAppPresenterProvider = DoubleCheck.provider(new AboutAppModule_ProvideAboutAppPresenterFactory(aboutAppModule, provideRouterProvider, provideAnalyticsProvider));
            }

            @Override
            public void inject(AboutAppFragment aboutAppFragment) {
                aboutAppFragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                aboutAppFragment.analytics = provideAnalyticsProvider.get();
                aboutAppFragment.presenter = provideAboutAppPresenterProvider.get();
            }
        }

        /**
         * Like SendMessageComponentImpl, this keeps no provider: each injected FaqBrowserFragment
         * gets its own FaqPresenter, built from the router alone.
         */
        public final class FaqComponentImpl implements FaqComponent {
            public FaqComponentImpl() {
            }

            @Override
            public void inject(FaqBrowserFragment faqFragment) {
                faqFragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                faqFragment.analytics = provideAnalyticsProvider.get();
                faqFragment.presenter = new FaqPresenter(provideRouterProvider.get());
            }
        }

        /**
         * One component instance serves two fragment types, and both inject methods draw from the
         * same DoubleCheck provider.
         */
        public final class SupportComponentImpl implements SupportComponent {
            public Provider<SupportPresenter> provideSupportPresenterProvider;

            public SupportComponentImpl(SupportModule supportModule) {
                this.provideSupportPresenterProvider = DoubleCheck.provider(new SupportModule_ProvideSupportPresenterFactory(supportModule, provideRouterProvider));
            }

            @Override
            public void inject(SupportFragment supportFragment) {
                supportFragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                supportFragment.analytics = provideAnalyticsProvider.get();
                supportFragment.presenter = provideSupportPresenterProvider.get();
            }

            @Override
            public void inject(FaqHeadersFragment faqHeadersFragment) {
                faqHeadersFragment.router = provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
                faqHeadersFragment.analytics = provideAnalyticsProvider.get();
                // Because provideSupportPresenterProvider caches its result, a SupportFragment and
                // a FaqHeadersFragment injected through the same SupportComponentImpl share one
                // SupportPresenter object, so state either of them changes on it is seen by the
                // other.
                faqHeadersFragment.presenter = provideSupportPresenterProvider.get();
                // The FAQ root comes from the app-level provider rather than from the presenter,
                // so the headers fragment gets its tree independently of SupportPresenter.
                faqHeadersFragment.rootNode = provideRootFaqNodeProvider.get();
            }
        }
    }

}
