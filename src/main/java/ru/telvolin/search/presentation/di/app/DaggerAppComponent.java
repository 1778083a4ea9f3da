/*
 * Wires the app's object graph. The outer component holds shared providers for repositories,
 * routing, analytics, context and the map client. Each call to addActivityComponent makes a new
 * activity-level component that reads those providers through the outer instance. That component
 * caches one MainPresenter, fills fields on the main activity and on several map and geozone
 * fragments, and hands out new screen-level components, passing along a module where one is taken.
 * Its constructor copies the provider references at that moment, so the outer fields must already
 * hold their final providers when an activity component is created.
 */
package ru.telvolin.search.presentation.di.app;

import android.content.Context;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import ru.telvolin.search.data.network.MapClient;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.userdata.local.TnpsDataSource;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.MainActivity;
import ru.telvolin.search.presentation.MainPresenter;
import ru.telvolin.search.presentation.MainPresenter_Factory;
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppComponent;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppModule;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesComponent;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesModule;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationComponent;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationModule;
import ru.telvolin.search.presentation.di.presenter.calls.CallsComponent;
import ru.telvolin.search.presentation.di.presenter.calls.CallsModule;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersComponent;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersModule;
import ru.telvolin.search.presentation.di.presenter.contact.ContactComponent;
import ru.telvolin.search.presentation.di.presenter.contact.ContactModule;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectComponent;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectModule;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppComponent;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppModule;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsComponent;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsModule;
import ru.telvolin.search.presentation.di.presenter.devices.create.DeviceCreateComponent;
import ru.telvolin.search.presentation.di.presenter.error.ErrorComponent;
import ru.telvolin.search.presentation.di.presenter.error.ErrorModule;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessComponent;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessModule;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveComponent;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveModule;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteComponent;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteModule;
import ru.telvolin.search.presentation.di.presenter.faq.FaqComponent;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteComponent;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteModule;
import ru.telvolin.search.presentation.di.presenter.geozone.GeozoneComponent;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteComponent;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteModule;
import ru.telvolin.search.presentation.di.presenter.main.MainComponent;
import ru.telvolin.search.presentation.di.presenter.main.MainModule;
import ru.telvolin.search.presentation.di.presenter.more.MoreComponent;
import ru.telvolin.search.presentation.di.presenter.more.MoreModule;
import ru.telvolin.search.presentation.di.presenter.notification.NotificationComponent;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryComponent;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryModule;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsComponent;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsModule;
import ru.telvolin.search.presentation.di.presenter.pin.PinComponent;
import ru.telvolin.search.presentation.di.presenter.pin.PinModule;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeComponent;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeModule;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileComponent;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileModule;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditComponent;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditModule;
import ru.telvolin.search.presentation.di.presenter.qr.QrComponent;
import ru.telvolin.search.presentation.di.presenter.qr.QrModule;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesComponent;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesModule;
import ru.telvolin.search.presentation.di.presenter.security.SecurityComponent;
import ru.telvolin.search.presentation.di.presenter.security.SecurityModule;
import ru.telvolin.search.presentation.di.presenter.sendmessage.SendMessageComponent;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedComponent;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedModule;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceComponent;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceModule;
import ru.telvolin.search.presentation.di.presenter.services.ServicesComponent;
import ru.telvolin.search.presentation.di.presenter.settings.SettingsComponent;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogComponent;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogModule;
import ru.telvolin.search.presentation.di.presenter.splash.SplashComponent;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesComponent;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesModule;
import ru.telvolin.search.presentation.di.presenter.support.SupportComponent;
import ru.telvolin.search.presentation.di.presenter.support.SupportModule;
import ru.telvolin.search.presentation.di.presenter.user.UserComponent;
import ru.telvolin.search.presentation.di.presenter.user.UserModule;
import ru.telvolin.search.presentation.di.presenter.users.UsersComponent;
import ru.telvolin.search.presentation.di.presenter.users.UsersModule;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingComponent;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingModule;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectComponent;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectModule;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersComponent;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersModule;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOComponent;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOModule;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps;
import ru.telvolin.search.presentation.screens.core.MapSettingsDialogFragment;
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter;
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.map.edit.GeozoneMapEditFragment;
import ru.telvolin.search.presentation.screens.geozones.name.create.GeoZoneNameCreatePresenter;
import ru.telvolin.search.presentation.screens.geozones.name.create.GeozoneNameCreateFragment;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Module instance shared by all activity components of this object; the geozone fragment
     * injections below pass it to the analytics-util factory method.
     */
    public final AppModule appModule;

    /**
     * Providers shared by every activity component made from this instance. Inner classes read
     * them through DaggerAppComponent.this, so they are fields rather than constructor locals.
     * Whether a get() call returns the same object each time depends on how each provider was
     * built, not on the callers in this file.
     */
    public Provider<Context> contextProvider;
    public Provider<Analytics> provideAnalyticsProvider;
    public Provider<Router> provideRouterProvider;
    public Provider<Tnps> provideTNpsProvider;
    public Provider<TnpsDataSource> provideTnpsDataSourceProvider;
    public Provider<Notifications> notificationsProvider;
    public Provider<Watchers> provideWatchersProvider;
    public Provider<LocalData> provideLocalDataProvider;
    public Provider<ContactsInfo> provideContactsInfoProvider;
    public Provider<Subscriptions> subscriptionsProvider;
    public Provider<Geozones> provideGeozonesProvider;
    public Provider<Geos> provideGeosProvider;
    public Provider<FeatureTogglesInteractor> provideFeatureTogglesInteractorProvider;
    public Provider<GetAvatarWithDevice> provideAvatarWithDeviceProvider;
    public Provider<Rules> rulesProvider;
    public Provider<GlobalData> provideGlobalDataProvider;
    public Provider<ResultStoreDataSource> provideResultStoreDataSourceProvider;
    public Provider<MapClient> mapClientProvider;
    public Provider<NavigatorHolder> provideNavigatorHolderProvider;

    /**
     * Static entry point for obtaining the component. Each call returns a new Factory object, and
     * all later wiring starts from what that factory builds.
     */
    public static AppComponent.Factory factory() {
        return new Factory();
    }

    /**
     * Each call returns a new ActivityComponentImpl with its own MainPresenter cache. Two calls
     * therefore yield two separate presenters, so a caller that wants one presenter per activity
     * must keep the returned component.
     */
    @Override
    public ActivityComponent addActivityComponent() {
        return new ActivityComponentImpl();
    }

    /**
     * Activity-level scope. As a non-static inner class it reaches the outer providers and passes
     * them to its presenter factory and to the screen components it creates. Nothing here stores
     * those screen components, so the caller owns their lifetime.
     */
    public final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Cached MainPresenter for this activity component, set once in the constructor and read
         * by inject(MainActivity).
         */
        public Provider<MainPresenter> mainPresenterProvider;

        public ActivityComponentImpl() {
            // The factory gets providers rather than resolved objects, so none of the eleven
            // dependencies is fetched until the presenter is first requested. Their order must
            // match the factory's constructor exactly, because several share no type check that
            // would catch a swap. The references are copied now, so reassigning an outer field
            // later does not reach this factory.
            MainPresenter_Factory mainPresenter_Factory = new MainPresenter_Factory(DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideWatchersProvider, DaggerAppComponent.this.notificationsProvider, DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.provideTNpsProvider, DaggerAppComponent.this.provideTnpsDataSourceProvider, DaggerAppComponent.this.provideAnalyticsProvider);
            // The DoubleCheck wrapper builds the presenter on the first get() and returns that
            // same object on every later get() from this component, with locking so concurrent
            // first calls still produce only one instance.
            this.mainPresenterProvider = DoubleCheck.provider(mainPresenter_Factory);
        }

        /**
         * Screen components that take no module are created with no arguments. Like every add
         * method in this class, each call builds a new instance rather than returning a cached
         * one.
         */
        @Override
        public FaqComponent addFaqComponent() {
            return new FaqComponentImpl();
        }

        /**
         * Module-taking variants pass the caller's module straight to the new component's
         * constructor; nothing in this method checks it for null.
         */
        @Override
        public MainComponent addMainComponent(MainModule mainModule) {
            return new MainComponentImpl(mainModule);
        }

        @Override
        public SplashComponent addSplashComponent() {
            return new SplashComponentImpl();
        }

        @Override
        public FavoriteComponent addFavoriteComponent(FavoriteModule favoriteModule) {
            return new FavoriteComponentImpl(favoriteModule);
        }

        @Override
        public ErrorComponent addErrorComponent(ErrorModule errorModule) {
            return new ErrorComponentImpl(errorModule);
        }

        @Override
        public UserComponent addUserComponent(UserModule userModule) {
            return new UserComponentImpl(userModule);
        }

        @Override
        public PathHistoryComponent addPathHistoryComponent(PathHistoryModule pathHistoryModule) {
            return new PathHistoryComponentImpl(pathHistoryModule);
        }

        @Override
        public SecurityComponent addSecurityComponent(SecurityModule securityModule) {
            return new SecurityComponentImpl(securityModule);
        }

        @Override
        public AuthorisationComponent addAuthComponent(AuthorisationModule authorisationModule) {
            return new AuthorisationComponentImpl(authorisationModule);
        }

        /**
         * Fills the activity's injected fields. The first call creates the MainPresenter through
         * the DoubleCheck cache. Later calls on the same component, for example after the activity
         * is recreated, hand back that same presenter. The navigator holder and analytics come
         * from the outer providers.
         */
        @Override
        public void inject(MainActivity mainActivity) {
            mainActivity.presenter = this.mainPresenterProvider.get();
            mainActivity.navigatorHolder = DaggerAppComponent.this.provideNavigatorHolderProvider.get();
            mainActivity.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
        }

        @Override
        public ContactComponent addContactComponent(ContactModule contactModule) {
            return new ContactComponentImpl(contactModule);
        }

        @Override
        public UsersSelectComponent addUsersSelectComponent(UsersSelectModule usersSelectModule) {
            return new UsersSelectComponentImpl(usersSelectModule);
        }

        /**
         * Returns a factory instead of a finished component, so the values needed to build a
         * device-create component are supplied later through that factory. Each call yields a new
         * factory object.
         */
        @Override
        public DeviceCreateComponent.Factory newDeviceCreateComponentFactory() {
            return new DeviceCreateComponentFactory();
        }

        /**
         * Like the faq and splash entries, the services component is built without a module.
         */
        @Override
        public ServicesComponent addServicesComponent() {
            return new ServicesComponentImpl();
        }

        @Override
        public AboutAppComponent addAboutAppComponent(AboutAppModule aboutAppModule) {
            return new AboutAppComponentImpl(aboutAppModule);
        }

        @Override
        public ProfileComponent addProfileComponent(ProfileModule profileModule) {
            return new ProfileComponentImpl(profileModule);
        }

        @Override
        public ServiceConnectedComponent addServiceConnectedComponent(ServiceConnectedModule serviceConnectedModule) {
            return new ServiceConnectedComponentImpl(serviceConnectedModule);
        }

        @Override
        public SettingsComponent addSettingsComponent() {
            return new SettingsComponentImpl();
        }

        @Override
        public SupportComponent addSupportComponent(SupportModule supportModule) {
            return new SupportComponentImpl(supportModule);
        }

        @Override
        public GzCompleteComponent addGzCompleteComponent(GzCompleteModule gzCompleteModule) {
            return new GzCompleteComponentImpl(gzCompleteModule);
        }

        /**
         * The parameter is named watchersComponent but has the module type; it is forwarded
         * unchanged.
         */
        @Override
        public WatchersComponent addWatchersComponent(WatchersModule watchersComponent) {
            return new WatchersComponentImpl(watchersComponent);
        }

        @Override
        public UserSettingComponent addUserSettingComponent(UserSettingModule userSettingModule) {
            return new UserSettingComponentImpl(userSettingModule);
        }

        @Override
        public PinComponent addPinComponent(PinModule pinComponent) {
            return new PinComponentImpl(pinComponent);
        }

        /**
         * The geozone component takes no module, unlike most screen components here, and is
         * created from this activity scope alone.
         */
        @Override
        public GeozoneComponent addGzComponent() {
            return new GeozoneComponentImpl();
        }

        @Override
        public ServiceDeviceComponent addServiceDeviceComponent(ServiceDeviceModule serviceDeviceModule) {
            return new ServiceDeviceComponentImpl(serviceDeviceModule);
        }

        @Override
        public QrComponent addQrComponent(QrModule qrModule) {
            return new QrComponentImpl(qrModule);
        }

        @Override
        public FamilyInviteComponent addFamilyInviteComponent(FamilyInviteModule familyInviteModule) {
            return new FamilyInviteComponentImpl(familyInviteModule);
        }

        /**
         * The start-services module is handed over as given; every call yields a fresh component
         * tied to this activity component.
         */
        @Override
        public StartServicesComponent addStartServicesComponent(StartServicesModule startServicesModule) {
            return new StartServicesComponentImpl(startServicesModule);
        }

        @Override
        public SosDialogComponent addSosComponent(SosDialogModule sosComponent) {
            return new SosDialogComponentImpl(sosComponent);
        }

        @Override
        public FamilyAccessComponent addFamilyAccessComponent(FamilyAccessModule familyAccessModule) {
            return new FamilyAccessComponentImpl(familyAccessModule);
        }

        @Override
        public FamilyAccessActiveComponent addFamilyAccessActiveComponent(FamilyAccessActiveModule familyAccessActiveModule) {
            return new FamilyAccessActiveComponentImpl(familyAccessActiveModule);
        }

        @Override
        public QueriesComponent addContactsQueriesComponent(QueriesModule queriesModule) {
            return new QueriesComponentImpl(queriesModule);
        }

        @Override
        public ContactsSelectComponent addContactsSelectComponent(ContactsSelectModule contactsSelectModule) {
            return new ContactsSelectComponentImpl(contactsSelectModule);
        }

        @Override
        public ContactNumbersComponent addContactNumbersComponent(ContactNumbersModule contactNumbersModule) {
            return new ContactNumbersComponentImpl(contactNumbersModule);
        }

        /**
         * Dependants, calls, paths and addresses follow the same pattern: a new implementation per
         * call, built around the supplied module.
         */
        @Override
        public DependantsComponent addDependantsComponent(DependantsModule dependantsModule) {
            return new DependantsComponentImpl(dependantsModule);
        }

        @Override
        public CallsComponent addCallsComponent(CallsModule callsModule) {
            return new CallsComponentImpl(callsModule);
        }

        @Override
        public LegacyPathsComponent addPathsComponent(LegacyPathsModule legacyPathsModule) {
            return new LegacyPathsComponentImpl(legacyPathsModule);
        }

        @Override
        public AddressesComponent addAddressesComponent(AddressesModule addressesModule) {
            return new AddressesComponentImpl(addressesModule);
        }

        /**
         * Builds a new GeozonesPresenter on every call, with no caching. When inject runs for the
         * create fragment and then for the edit fragment, each fragment gets its own presenter.
         * All ten dependencies are resolved immediately at call time, not lazily, and the argument
         * order must match the presenter constructor.
         */
        public final GeozonesPresenter getGeozonesPresenter() {
            return new GeozonesPresenter(DaggerAppComponent.this.provideLocalDataProvider.get(),
                    DaggerAppComponent.this.mapClientProvider.get(),
                    DaggerAppComponent.this.provideAvatarWithDeviceProvider.get(),
                    DaggerAppComponent.this.provideGeosProvider.get(),
                    DaggerAppComponent.this.provideGeozonesProvider.get(),
                    DaggerAppComponent.this.rulesProvider.get(),
                    DaggerAppComponent.this.provideContactsInfoProvider.get(),
                    DaggerAppComponent.this.provideRouterProvider.get(),
                    DaggerAppComponent.this.provideResultStoreDataSourceProvider.get(),
                    DaggerAppComponent.this.provideAnalyticsProvider.get());
        }

        /**
         * Gives the map settings dialog its local data and map client. It gets no presenter or
         * router, so only these two providers are touched.
         */
        @Override
        public void inject(MapSettingsDialogFragment mapSettingsDialogFragment) {
            mapSettingsDialogFragment.mLocalData = DaggerAppComponent.this.provideLocalDataProvider.get();
            mapSettingsDialogFragment.mapClient = DaggerAppComponent.this.mapClientProvider.get();
        }

        /**
         * Sets router, analytics and local data on the fragment, then builds the presenter last.
         * Building the presenter calls get() on router, analytics and local data again. If those
         * providers do not cache, the fragment and its presenter end up holding different
         * instances.
         */
        @Override
        public void inject(GeozoneMapCreateFragment geozoneMapCreateFragment) {
            geozoneMapCreateFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
            AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
            geozoneMapCreateFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
            geozoneMapCreateFragment.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
            geozoneMapCreateFragment.presenter = getGeozonesPresenter();
        }

        /**
         * Same wiring as the create fragment, applied to the edit fragment; each gets a presenter
         * built separately by getGeozonesPresenter.
         */
        @Override
        public void inject(GeozoneMapEditFragment geozoneMapEditFragment) {
            geozoneMapEditFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
            AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
            geozoneMapEditFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
            geozoneMapEditFragment.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
            geozoneMapEditFragment.presenter = getGeozonesPresenter();
        }

        /**
         * Unlike the map fragments, this fragment receives no local data. Its presenter is built
         * inline with seven dependencies, including the feature toggles interactor, which the map
         * presenter does not take, and the presenter is not shared with any other injection.
         */
        @Override
        public void inject(GeozoneNameCreateFragment geozoneNameCreateFragment) {
            geozoneNameCreateFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
            AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
            geozoneNameCreateFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
            geozoneNameCreateFragment.presenter = new GeoZoneNameCreatePresenter(
                    DaggerAppComponent.this.provideGeozonesProvider.get(),
                    DaggerAppComponent.this.rulesProvider.get(),
                    DaggerAppComponent.this.provideContactsInfoProvider.get(),
                    DaggerAppComponent.this.provideRouterProvider.get(),
                    DaggerAppComponent.this.provideResultStoreDataSourceProvider.get(),
                    DaggerAppComponent.this.provideAnalyticsProvider.get(),
                    DaggerAppComponent.this.provideFeatureTogglesInteractorProvider.get());
        }

        /**
         * The power-save-mode module is passed to a new component on each call; this activity
         * component keeps no reference to it.
         */
        @Override
        public PowerSaveModeComponent addPowerSaveModeComponent(PowerSaveModeModule powerSaveModeModule) {
            return new PowerSaveModeComponentImpl(powerSaveModeModule);
        }

        /**
         * The web SSO component is created around the given module, in the same way as the other
         * module-taking entries.
         */
        @Override
        public WebSSOComponent addWebSSOComponent(WebSSOModule webSSOModule) {
            return new WebSSOComponentImpl(webSSOModule);
        }

        /**
         * Send-message is built without a module, like the notification entry below.
         */
        @Override
        public SendMessageComponent addSendMessageComponent() {
            return new SendMessageComponentImpl();
        }

        /**
         * Users, more and cropp components each take their module and are rebuilt on every call,
         * so state held inside them lasts only as long as the caller keeps the returned object.
         */
        @Override
        public UsersComponent addUsersComponent(UsersModule usersModule) {
            return new UsersComponentImpl(usersModule);
        }

        @Override
        public MoreComponent addMoreComponent(MoreModule moreModule) {
            return new MoreComponentImpl(moreModule);
        }

        @Override
        public CroppComponent addCroppComponent(CroppModule croppModule) {
            return new CroppComponentImpl(croppModule);
        }

        /**
         * The notification component is built without a module; repeated calls yield independent
         * instances.
         */
        @Override
        public NotificationComponent addNotificationComponent() {
            return new NotificationComponentImpl();
        }

        /**
         * Last screen entry. The profile-edit module is forwarded unchanged to a new component, as
         * with the profile entry above.
         */
        @Override
        public ProfileEditComponent addProfileEditComponent(ProfileEditModule profileEditModule) {
            return new ProfileEditComponentImpl(profileEditModule);
        }
    }
}
