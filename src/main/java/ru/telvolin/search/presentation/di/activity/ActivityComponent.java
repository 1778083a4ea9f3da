/*
 * Declares the activity-level dependency graph, which callers get from
 * AppComponent.addActivityComponent. Its inject overloads fill MainActivity, the geozone screen
 * fragments, SponsorsFragment and MapSettingsDialogFragment. Each other screen gets a child graph
 * through an add method, and most of these take that screen's module. A screen graph can only be
 * made after an ActivityComponent exists, so the order is always app graph, then activity graph,
 * then screen graph. Every method here is abstract, and callers reach the graph only through this
 * interface.
 */
package ru.telvolin.search.presentation.di.activity;

import ru.telvolin.search.presentation.MainActivity;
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
import ru.telvolin.search.presentation.screens.core.MapSettingsDialogFragment;
import ru.telvolin.search.presentation.screens.geozones.GeozonesFragment;
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.map.edit.GeozoneMapEditFragment;
import ru.telvolin.search.presentation.screens.geozones.name.create.GeozoneNameCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.name.edit.GeozoneNameEditFragment;
import ru.telvolin.search.presentation.screens.geozones.rules.create.GeozoneRulesCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment;
import ru.telvolin.search.presentation.screens.geozones.select.GeozonesSelectFragment;
import ru.telvolin.search.presentation.screens.geozones.type.GeozoneTypeFragment;
import ru.telvolin.search.presentation.screens.geozones.users_changing.GeozoneUsersChangingFragment;
import ru.telvolin.search.presentation.screens.geozones.users_select.GeozoneUsersSelectFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsFragment;

/**
 * A module passed to an add method carries what the caller supplies to that child graph, while
 * everything else the child needs comes from this graph and the app graph above it.
 */
public interface ActivityComponent {

    /**
     * Fills the activity's injectable members from this graph, so it has to run before the
     * activity reads any of them.
     */
    void inject(MainActivity activity);

    /**
     * The method is named addAuthComponent but returns AuthorisationComponent, so search by the
     * type name when tracing where the authorisation graph is opened.
     */
    AuthorisationComponent addAuthComponent(AuthorisationModule module);

    /**
     * Each call opens a separate main-screen graph from the given MainModule, so calling it twice
     * yields two independent children.
     */
    MainComponent addMainComponent(MainModule module);

    /**
     * Opens the family-access graph, which is separate from FamilyAccessActiveComponent further
     * down; SponsorsFragment from the same screen area is injected straight from this interface
     * instead.
     */
    FamilyAccessComponent addFamilyAccessComponent(FamilyAccessModule module);

    /**
     * Opens the path-history graph, which is a different graph from the LegacyPathsComponent
     * returned by addPathsComponent below.
     */
    PathHistoryComponent addPathHistoryComponent(PathHistoryModule module);

    QrComponent addQrComponent(QrModule module);

    CroppComponent addCroppComponent(CroppModule module);

    PinComponent addPinComponent(PinModule module);

    /**
     * The method is named addSosComponent but returns SosDialogComponent, built from a
     * SosDialogModule.
     */
    SosDialogComponent addSosComponent(SosDialogModule module);

    /**
     * The users-select graph is distinct from the GeozoneUsersSelectFragment inject overload
     * below, whose members come straight from this graph.
     */
    UsersSelectComponent addUsersSelectComponent(UsersSelectModule module);

    /**
     * Gz here matches GzCompleteComponent and GzCompleteModule, both from the geozonecomplete
     * package.
     */
    GzCompleteComponent addGzCompleteComponent(GzCompleteModule module);

    PowerSaveModeComponent addPowerSaveModeComponent(PowerSaveModeModule module);

    UsersComponent addUsersComponent(UsersModule module);

    ProfileComponent addProfileComponent(ProfileModule module);

    ProfileEditComponent addProfileEditComponent(ProfileEditModule module);

    SecurityComponent addSecurityComponent(SecurityModule module);

    /**
     * The method is named addPathsComponent but returns LegacyPathsComponent, built from a
     * LegacyPathsModule.
     */
    LegacyPathsComponent addPathsComponent(LegacyPathsModule module);

    CallsComponent addCallsComponent(CallsModule module);

    FamilyInviteComponent addFamilyInviteComponent(FamilyInviteModule module);

    SupportComponent addSupportComponent(SupportModule module);

    /**
     * Takes no module, so the services graph draws everything it needs from this graph and the app
     * graph.
     */
    ServicesComponent addServicesComponent();

    ServiceConnectedComponent addServiceConnectedComponent(ServiceConnectedModule module);

    StartServicesComponent addStartServicesComponent(StartServicesModule module);

    ServiceDeviceComponent addServiceDeviceComponent(ServiceDeviceModule module);

    /**
     * The method is named addGzComponent and returns GeozoneComponent with no module, while the
     * individual geozone fragments have their own inject overloads further down this interface.
     */
    GeozoneComponent addGzComponent();

    /**
     * The splash graph takes no module and so depends only on bindings already present in this
     * graph and above.
     */
    SplashComponent addSplashComponent();

    /**
     * Unlike the add methods, this returns DeviceCreateComponent.Factory, so building the
     * device-create graph takes a second call on that factory, and the graph's inputs go into that
     * call.
     */
    DeviceCreateComponent.Factory newDeviceCreateComponentFactory();

    FaqComponent addFaqComponent();

    SettingsComponent addSettingsComponent();

    NotificationComponent addNotificationComponent();

    /**
     * Opens the graph for a single user from a UserModule, which is separate from the
     * UsersComponent list graph returned by addUsersComponent.
     */
    UserComponent addUserComponent(UserModule userModule);

    AboutAppComponent addAboutAppComponent(AboutAppModule aboutAppModule);

    /**
     * Opens the graph that lets the user choose a contact number; the package name is
     * choosecontactnumber, while the types are named ContactNumbers.
     */
    ContactNumbersComponent addContactNumbersComponent(ContactNumbersModule contactNumbersModule);

    ContactsSelectComponent addContactsSelectComponent(ContactsSelectModule contactsSelectModule);

    ContactComponent addContactComponent(ContactModule contactModule);

    /**
     * The method is named addContactsQueriesComponent but returns QueriesComponent from the
     * queries package.
     */
    QueriesComponent addContactsQueriesComponent(QueriesModule queriesModule);

    FavoriteComponent addFavoriteComponent(FavoriteModule favoriteModule);

    WatchersComponent addWatchersComponent(WatchersModule watchersModule);

    /**
     * Takes no module, unlike most of the add methods that sit near it.
     */
    SendMessageComponent addSendMessageComponent();

    AddressesComponent addAddressesComponent(AddressesModule addressesModule);

    UserSettingComponent addUserSettingComponent(UserSettingModule userSettingModule);

    MoreComponent addMoreComponent(MoreModule moreModule);

    DependantsComponent addDependantsComponent(DependantsModule dependantsModule);

    ErrorComponent addErrorComponent(ErrorModule errorModule);

    /**
     * The active family-access graph has its own module and is not the one returned by
     * addFamilyAccessComponent.
     */
    FamilyAccessActiveComponent addFamilyAccessActiveComponent(FamilyAccessActiveModule module);

    /**
     * Java picks an inject overload from the argument's compile-time type, so each fragment must
     * be passed as its own class to reach the overload written for it.
     */
    void inject(GeozonesFragment geozonesFragment);

    void inject(GeozonesSelectFragment geozonesSelectFragment);

    void inject(GeozoneTypeFragment geozoneTypeFragment);

    /**
     * The create and edit steps of the map, name and rules screens each have their own overload,
     * so adding a new geozone fragment class also needs a matching overload here.
     */
    void inject(GeozoneMapCreateFragment geozoneMapCreateFragment);

    void inject(GeozoneUsersSelectFragment geozoneUsersSelectFragment);

    void inject(GeozoneNameCreateFragment geozoneCreateFragment);

    void inject(GeozoneRulesCreateFragment geozoneRulesCreateFragment);

    void inject(GeozoneMapEditFragment geozoneMapEditFragment);

    /**
     * The users-changing fragment belongs to the edit flow, while GeozoneUsersSelectFragment above
     * belongs to the create flow.
     */
    void inject(GeozoneUsersChangingFragment geozoneUsersChangingFragment);

    void inject(GeozoneRulesEditFragment geozoneRulesEditFragment);

    void inject(GeozoneNameEditFragment geozoneNameEditFragment);

    /**
     * SponsorsFragment gets its members from this graph and not from the FamilyAccessComponent
     * opened earlier.
     */
    void inject(SponsorsFragment sponsorsFragment);

    /**
     * The map settings dialog comes from the core screens package and is injected straight from
     * this graph like the geozone fragments.
     */
    void inject(MapSettingsDialogFragment mapSettingsDialogFragment);

    /**
     * Opens the web single-sign-on graph from a WebSSOModule.
     */
    WebSSOComponent addWebSSOComponent(WebSSOModule webSSOModule);
}
