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

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import ru.telvolin.search.data.models.devices.DeviceType;
import ru.telvolin.search.data.network.GeoClient;
import ru.telvolin.search.data.network.GeoClient_Factory;
import ru.telvolin.search.data.network.MapClient;
import ru.telvolin.search.data.network.MapClient_Factory;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.network.MtsRegisteredClient_Factory;
import ru.telvolin.search.data.network.MtsUnregisteredClient;
import ru.telvolin.search.data.network.MtsUnregisteredClient_Factory;
import ru.telvolin.search.data.network.WebssoClient;
import ru.telvolin.search.data.network.WebssoClient_Factory;
import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.calldetails.CallDetails;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contacts.Contacts;
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons;
import ru.telvolin.search.data.repositories.devices.DevicesDataSource;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.paths.Paths;
import ru.telvolin.search.data.repositories.pois.Addresses;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.pois.Metros;
import ru.telvolin.search.data.repositories.profile.ProfileRepository;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons;
import ru.telvolin.search.data.repositories.states.States;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.useractivities.UserActivitiesRepo;
import ru.telvolin.search.data.repositories.userdata.auth.Authorization;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.userdata.local.TnpsDataSource;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.data.room.RoomDb;
import ru.telvolin.search.domain.features.config.ConfigRepository;
import ru.telvolin.search.domain.features.feature_registry.FeatureRegistry;
import ru.telvolin.search.domain.features.metro.MetroRepository;
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.feature_management.rate_app.RateAppConfigInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.MainActivity;
import ru.telvolin.search.presentation.MainPresenter;
import ru.telvolin.search.presentation.MainPresenter_Factory;
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppComponent;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppModule;
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppModule_ProvideAboutAppPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesComponent;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesModule;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesModule_ProvideAddressMapPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationComponent;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationModule;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationModule_ProvideAuthorisationPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.calls.CallsComponent;
import ru.telvolin.search.presentation.di.presenter.calls.CallsModule;
import ru.telvolin.search.presentation.di.presenter.calls.CallsModule_ProvideCallsPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersComponent;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersModule;
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersModule_ProvideContactNumberPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.contact.ContactComponent;
import ru.telvolin.search.presentation.di.presenter.contact.ContactModule;
import ru.telvolin.search.presentation.di.presenter.contact.ContactModule_ProvideUserPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectComponent;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectModule;
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectModule_ProvideContactSelectPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppComponent;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppModule;
import ru.telvolin.search.presentation.di.presenter.cropp.CroppModule_ProvideCroppPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsComponent;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsModule;
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsModule_ProvideDependantsPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.devices.create.DeviceCreateComponent;
import ru.telvolin.search.presentation.di.presenter.devices.create.DeviceCreateModule;
import ru.telvolin.search.presentation.di.presenter.devices.create.DeviceCreateModule_ProvideDeviceCreatePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.error.ErrorComponent;
import ru.telvolin.search.presentation.di.presenter.error.ErrorModule;
import ru.telvolin.search.presentation.di.presenter.error.ErrorModule_ProvideErrorPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessComponent;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessModule;
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessModule_ProvideFamilyAccessPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveComponent;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveModule;
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveModule_ProvideFamilyAccessActivePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteComponent;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteModule;
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteModule_ProvideFamilyInvitePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.faq.FaqComponent;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteComponent;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteModule;
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteModule_ProvideFavoritePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.geozone.GeozoneComponent;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteComponent;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteModule;
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteModule_ProvideMainPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.main.MainComponent;
import ru.telvolin.search.presentation.di.presenter.main.MainModule;
import ru.telvolin.search.presentation.di.presenter.more.MoreComponent;
import ru.telvolin.search.presentation.di.presenter.more.MoreModule;
import ru.telvolin.search.presentation.di.presenter.more.MoreModule_ProvideSplashPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.notification.NotificationComponent;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryComponent;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryModule;
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryModule_ProvidePathHistoryPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsComponent;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsModule;
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsModule_ProvidePathsPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.pin.PinComponent;
import ru.telvolin.search.presentation.di.presenter.pin.PinModule;
import ru.telvolin.search.presentation.di.presenter.pin.PinModule_ProvidePinPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeComponent;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeModule;
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeModule_ProvideSecurityPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileComponent;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileModule;
import ru.telvolin.search.presentation.di.presenter.profile.ProfileModule_ProvideProfilePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditComponent;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditModule;
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditModule_ProvideProfileEditPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.qr.QrComponent;
import ru.telvolin.search.presentation.di.presenter.qr.QrModule;
import ru.telvolin.search.presentation.di.presenter.qr.QrModule_ProvideQrPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesComponent;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesModule;
import ru.telvolin.search.presentation.di.presenter.queries.QueriesModule_ProvideQueriesPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.security.SecurityComponent;
import ru.telvolin.search.presentation.di.presenter.security.SecurityModule;
import ru.telvolin.search.presentation.di.presenter.security.SecurityModule_ProvideSecurityPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.sendmessage.SendMessageComponent;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedComponent;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedModule;
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedModule_ProvideServiceConnectedPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceComponent;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceModule;
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceModule_ProvideServiceDevicePresenterFactory;
import ru.telvolin.search.presentation.di.presenter.services.ServicesComponent;
import ru.telvolin.search.presentation.di.presenter.settings.SettingsComponent;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogComponent;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogModule;
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogModule_ProvideSosPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.splash.SplashComponent;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesComponent;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesModule;
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesModule_ProvideStartServicesPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.support.SupportComponent;
import ru.telvolin.search.presentation.di.presenter.support.SupportModule;
import ru.telvolin.search.presentation.di.presenter.support.SupportModule_ProvideSupportPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.user.UserComponent;
import ru.telvolin.search.presentation.di.presenter.user.UserModule;
import ru.telvolin.search.presentation.di.presenter.user.UserModule_ProvideUserPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.users.UsersComponent;
import ru.telvolin.search.presentation.di.presenter.users.UsersModule;
import ru.telvolin.search.presentation.di.presenter.users.UsersModule_ProvideUsersPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingComponent;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingModule;
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingModule_ProvideUserSettingPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectComponent;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectModule;
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectModule_ProvideUsersPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersComponent;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersModule;
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersModule_ProvideWatchersPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOComponent;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOModule;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOModule_ProvideWebSSOPresenterFactory;
import ru.telvolin.search.presentation.receivers.BootReceiver;
import ru.telvolin.search.presentation.receivers.NotificationWatchersApplyClickReceiver;
import ru.telvolin.search.presentation.screens.addresses.AddressesFragment;
import ru.telvolin.search.presentation.screens.addresses.AddressesPresenter;
import ru.telvolin.search.presentation.screens.addresses.address.AddressFragment;
import ru.telvolin.search.presentation.screens.addresses.address.AddressPresenter;
import ru.telvolin.search.presentation.screens.addresses.edit.AddressEditFragment;
import ru.telvolin.search.presentation.screens.addresses.edit.AddressEditPresenter;
import ru.telvolin.search.presentation.screens.addresses.map.AddressMapFragment;
import ru.telvolin.search.presentation.screens.addresses.map.AddressMapPresenter;
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationPresenter;
import ru.telvolin.search.presentation.screens.autorisation.connect.ConnectFragment;
import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment;
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment;
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOPresenter;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.common_components.rate_app.RateApp;
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps;
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment;
import ru.telvolin.search.presentation.screens.core.BaseFragment;
import ru.telvolin.search.presentation.services.FcmWorker;
import ru.telvolin.search.presentation.services.MonitoringWorker;
import ru.telvolin.search.presentation.screens.core.MapSettingsDialogFragment;
import ru.telvolin.search.presentation.screens.cropp.CroppFragment;
import ru.telvolin.search.presentation.screens.cropp.CroppPresenter;
import ru.telvolin.search.presentation.screens.devices.DevicesFragment;
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreateFragment;
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreatePresenter;
import ru.telvolin.search.presentation.screens.devices.create.qr.QrFragment;
import ru.telvolin.search.presentation.screens.devices.create.qr.QrPresenter;
import ru.telvolin.search.presentation.screens.error.ErrorFragment;
import ru.telvolin.search.presentation.screens.error.ErrorPresenter;
import ru.telvolin.search.presentation.screens.geozones.GeozonesFragment;
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter;
import ru.telvolin.search.presentation.screens.geozones.complete.GeozoneCompleteFragment;
import ru.telvolin.search.presentation.screens.geozones.complete.GzCompletePresenter;
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment;
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozonePresenter;
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.map.edit.GeozoneMapEditFragment;
import ru.telvolin.search.presentation.screens.geozones.name.create.GeoZoneNameCreatePresenter;
import ru.telvolin.search.presentation.screens.geozones.name.create.GeozoneNameCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.name.edit.GeozoneNameEditFragment;
import ru.telvolin.search.presentation.screens.geozones.rules.create.GeozoneRulesCreateFragment;
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment;
import ru.telvolin.search.presentation.screens.geozones.select.GeozonesSelectFragment;
import ru.telvolin.search.presentation.screens.geozones.type.GeozoneTypeFragment;
import ru.telvolin.search.presentation.screens.geozones.users_changing.GeozoneUsersChangingFragment;
import ru.telvolin.search.presentation.screens.geozones.users_select.GeozoneUsersSelectFragment;
import ru.telvolin.search.presentation.screens.logout.Logout;
import ru.telvolin.search.presentation.screens.main.MainFragment;
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenter;
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenter_Factory;
import ru.telvolin.search.presentation.screens.main.calls.CallsFragment;
import ru.telvolin.search.presentation.screens.main.calls.CallsPresenter;
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryFragment;
import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryPresenter;
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryFragment;
import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryPresenter;
import ru.telvolin.search.presentation.screens.more.MoreFragment;
import ru.telvolin.search.presentation.screens.more.MorePresenter;
import ru.telvolin.search.presentation.screens.more.SosDialog;
import ru.telvolin.search.presentation.screens.more.SosDialogPresenter;
import ru.telvolin.search.presentation.screens.notifications.NotificationsFragment;
import ru.telvolin.search.presentation.screens.notifications.NotificationsPresenter;
import ru.telvolin.search.presentation.screens.notifications.filter.NotificationsFilterFragment;
import ru.telvolin.search.presentation.screens.notifications.filter.dates.NotificationsFilterDatesFragment;
import ru.telvolin.search.presentation.screens.notifications.filter.events.NotificationsFilterEventsFragment;
import ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsFragment;
import ru.telvolin.search.presentation.screens.notifications.users_select.NotificationsUsersSelectFragment;
import ru.telvolin.search.presentation.screens.pin.PinFragment;
import ru.telvolin.search.presentation.screens.pin.PinPresenter;
import ru.telvolin.search.presentation.screens.service.ServicesFragment;
import ru.telvolin.search.presentation.screens.service.ServicesPresenter;
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessPresenter;
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActiveFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActivePresenter;
import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsPresenter;
import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsFragment;
import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsPresenter;
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInviteFragment;
import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInvitePresenter;
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedFragment;
import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedPresenter;
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDeviceFragment;
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDevicePresenter;
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment;
import ru.telvolin.search.presentation.screens.service.startservices.StartServicesPresenter;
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
import ru.telvolin.search.presentation.screens.settings.general.GeneralFragment;
import ru.telvolin.search.presentation.screens.settings.general.GeneralPresenter;
import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModeFragment;
import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModePresenter;
import ru.telvolin.search.presentation.screens.settings.general.notificationtime.NotificationTimeFragment;
import ru.telvolin.search.presentation.screens.settings.general.notificationtime.NotificationTimePresenter;
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModeFragment;
import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModePresenter;
import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment;
import ru.telvolin.search.presentation.screens.settings.profile.ProfilePresenter;
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditFragment;
import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditPresenter;
import ru.telvolin.search.presentation.screens.settings.security.SecurityFragment;
import ru.telvolin.search.presentation.screens.settings.security.SecurityPresenter;
import ru.telvolin.search.presentation.screens.settings.security.autoexit.AutoExitFragment;
import ru.telvolin.search.presentation.screens.settings.security.autoexit.AutoExitPresenter;
import ru.telvolin.search.presentation.screens.settings.sos.SosFragment;
import ru.telvolin.search.presentation.screens.settings.sos.SosPresenter;
import ru.telvolin.search.presentation.screens.splash.SplashFragment;
import ru.telvolin.search.presentation.screens.splash.SplashPresenter;
import ru.telvolin.search.presentation.screens.splash.SplashPresenter_Factory;
import ru.telvolin.search.presentation.screens.support.SupportFragment;
import ru.telvolin.search.presentation.screens.support.SupportPresenter;
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppFragment;
import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppPresenter;
import ru.telvolin.search.presentation.screens.support.faq.FaqArticleFragment;
import ru.telvolin.search.presentation.screens.support.faq.FaqBrowserFragment;
import ru.telvolin.search.presentation.screens.support.faq.FaqHeadersFragment;
import ru.telvolin.search.presentation.screens.support.faq.FaqNode;
import ru.telvolin.search.presentation.screens.support.faq.FaqPresenter;
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment;
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessagePresenter;
import ru.telvolin.search.presentation.screens.users.UsersFragment;
import ru.telvolin.search.presentation.screens.users.UsersPresenter;
import ru.telvolin.search.presentation.screens.users.contact.ContactFragment;
import ru.telvolin.search.presentation.screens.users.contact.ContactPresenter;
import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersFragment;
import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersPresenter;
import ru.telvolin.search.presentation.screens.users.contacts.ContactSelectPresenter;
import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment;
import ru.telvolin.search.presentation.screens.users.queries.QueriesFragment;
import ru.telvolin.search.presentation.screens.users.queries.QueriesPresenter;
import ru.telvolin.search.presentation.screens.users.select.UsersSelectFragment;
import ru.telvolin.search.presentation.screens.users.select.UsersSelectPresenter;
import ru.telvolin.search.presentation.screens.users.settings.UserSettingFragment;
import ru.telvolin.search.presentation.screens.users.settings.UserSettingPresenter;
import ru.telvolin.search.presentation.screens.users.user.UserFragment;
import ru.telvolin.search.presentation.screens.users.user.UserPresenter;
import ru.telvolin.search.presentation.utils.AnalyticsUtil;
import ru.telvolin.search.util.time.TimeDiffObserver;
import ru.telvolin.search.util.time.TimeSource;
import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation",
        "nullness:initialization.field.uninitialized"
})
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
    public Provider<SponsorPersons> sponsorPersonsProvider;
    public Provider<Contacts> contactsProvider;
    public Provider<BillingServices> billingServicesProvider;

    /**
     * The field name says devices but the type is Provider<States>. WatchersComponentImpl,
     * FavoriteComponentImpl and HiddenUsersPresenter all receive States values through it.
     */
    public Provider<States> provideDevicesProvider;
    public Provider<Locations> provideLocationsProvider;

    /**
     * Only SponsorsPresenter consumes this root FAQ node, so its scope matters only to the sponsors
     * screen.
     */
    public Provider<FaqNode> provideRootFaqNodeProvider;
    public Provider<DependantPersons> dependantPersonsProvider;

    /**
     * This Provider object is handed to the contact and contact-number presenter factories. It is
     * separate from the static analytics-util call repeated in the inject methods.
     */
    public Provider<AnalyticsUtil> provideAnalyticsUtilProvider;
    public Provider<RateApp> provideRateAppProvider;
    public Provider<RateAppConfigInteractor> provideRateAppConfigInteractorProvider;
    public Provider<Authorization> provideAuthorizationProvider;
    public Provider<DevicesDataSource> devicesDataSourceProvider;
    public Provider<Logout> provideLogoutProvider;
    public Provider<ProfileRepository> provideProfileRepositoryProvider;
    public Provider<MtsRegisteredClient> mtsRegisteredClientProvider;
    public Provider<ConfigRepository> provideConfigRepositoryProvider;
    public Provider<Addresses> provideAddressesProvider;
    public Provider<Metros> provideMetrosProvider;
    public Provider<Paths> pathsProvider;
    public Provider<CallDetails> callDetailsProvider;
    public Provider<MetroRepository> provideMetroRepositoryProvider;
    public Provider<WebssoClient> webssoClientProvider;
    private Provider<Application> applicationProvider;
    private Provider<OkHttpClient.Builder> builderProvider;
    private Provider<File> provideCacheDirProvider;
    private Provider<X509TrustManager> provideUnsafeTrustManagerProvider;
    private Provider<SSLSocketFactory> provideUnsafeSslSocketFactoryProvider;
    private Provider<OkHttpClient> provideSharedHttpClientProvider;
    private Provider<OkHttpClient> provideMapHttpClientProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<TimeDiffObserver> provideTimeDiffObserverProvider;
    private Provider<TimeSource> provideTimeSourceProvider;
    private Provider<RoomDb> provideRoomDbProvider;
    private Provider<FeatureRegistry> provideFeatureRegistryProvider;
    private Provider<Cicerone<Router>> provideCiceroneProvider;
    private Provider<GeoClient> geoClientProvider;
    private Provider<MtsUnregisteredClient> mtsUnregisteredClientProvider;
    private Provider<UserActivitiesRepo> provideUserActivitiesRepoProvider;

    private DaggerAppComponent(AppModule appModuleParam, AppDataModule appDataModuleParam,
            DomainModule domainModuleParam, AppNetworkModule appNetworkModuleParam,
            HttpClientModule httpClientModuleParam, Context contextParam, Application applicationParam,
            OkHttpClient.Builder builderParam) {
        this.appModule = appModuleParam;
        initialize(appModuleParam, appDataModuleParam, domainModuleParam, appNetworkModuleParam, httpClientModuleParam, contextParam, applicationParam, builderParam);
    }

    private void initialize(final AppModule appModuleParam, final AppDataModule appDataModuleParam,
            final DomainModule domainModuleParam, final AppNetworkModule appNetworkModuleParam,
            final HttpClientModule httpClientModuleParam, final Context contextParam,
            final Application applicationParam, final OkHttpClient.Builder builderParam) {
        this.contextProvider = InstanceFactory.create(contextParam);
        this.applicationProvider = InstanceFactory.createNullable(applicationParam);
        this.builderProvider = InstanceFactory.createNullable(builderParam);
        this.provideLocalDataProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideLocalDataFactory(appDataModuleParam, contextProvider));
        this.provideCacheDirProvider = (Provider) new AppModule_ProvideCacheDirFactory(appModuleParam, contextProvider);
        this.provideUnsafeTrustManagerProvider = DoubleCheck.provider(new HttpClientModule_ProvideUnsafeTrustManagerFactory(httpClientModuleParam));
        this.provideUnsafeSslSocketFactoryProvider = DoubleCheck.provider(new HttpClientModule_ProvideUnsafeSslSocketFactoryFactory(httpClientModuleParam, provideUnsafeTrustManagerProvider));
        this.provideSharedHttpClientProvider = DoubleCheck.provider(new HttpClientModule_ProvideSharedHttpClientFactory(httpClientModuleParam, provideCacheDirProvider, provideUnsafeSslSocketFactoryProvider, provideUnsafeTrustManagerProvider, builderProvider));
        this.provideMapHttpClientProvider = DoubleCheck.provider(new HttpClientModule_ProvideMapHttpClientFactory(httpClientModuleParam, provideCacheDirProvider, provideUnsafeSslSocketFactoryProvider, provideUnsafeTrustManagerProvider, builderProvider));
        this.provideGsonProvider = DoubleCheck.provider((Provider) new AppNetworkModule_ProvideGsonFactory(appNetworkModuleParam));
        this.provideTimeDiffObserverProvider = DoubleCheck.provider(new AppDataModule_ProvideTimeDiffObserverFactory(appDataModuleParam));
        this.provideTimeSourceProvider = new AppDataModule_ProvideTimeSourceFactory(appDataModuleParam);
        this.mtsRegisteredClientProvider = DoubleCheck.provider(new MtsRegisteredClient_Factory(provideSharedHttpClientProvider, provideLocalDataProvider, provideGsonProvider, provideTimeDiffObserverProvider, provideTimeSourceProvider));
        this.provideContactsInfoProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideContactsInfoFactory(appDataModuleParam, contextProvider, mtsRegisteredClientProvider, provideTimeDiffObserverProvider, provideTimeSourceProvider));
        this.provideGlobalDataProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideGlobalDataFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider, provideContactsInfoProvider));
        this.subscriptionsProvider = DoubleCheck.provider((Provider) new AppDataModule_SubscriptionsFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideRoomDbProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideRoomDbFactory(appDataModuleParam, contextProvider));
        this.provideConfigRepositoryProvider = DoubleCheck.provider((Provider) new DomainModule_ProvideConfigRepositoryFactory(domainModuleParam, provideRoomDbProvider, mtsRegisteredClientProvider, provideLocalDataProvider, provideGsonProvider, provideTimeSourceProvider));
        this.provideFeatureRegistryProvider = DoubleCheck.provider(new AppModule_ProvideFeatureRegistryFactory(appModuleParam));
        this.provideFeatureTogglesInteractorProvider = DoubleCheck.provider((Provider) new DomainModule_ProvideFeatureTogglesInteractorFactory(domainModuleParam, provideFeatureRegistryProvider, provideConfigRepositoryProvider));
        this.provideAnalyticsProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideAnalyticsFactory(appDataModuleParam, provideLocalDataProvider, provideGlobalDataProvider, subscriptionsProvider, provideFeatureTogglesInteractorProvider));
        this.provideRouterProvider = DoubleCheck.provider(new AppModule_ProvideRouterFactory(appModuleParam));
        this.provideCiceroneProvider = DoubleCheck.provider((Provider) new AppModule_ProvideCiceroneFactory(appModuleParam, provideRouterProvider));
        this.provideNavigatorHolderProvider = DoubleCheck.provider((Provider) new AppModule_ProvideNavigatorHolderFactory(appModuleParam, provideCiceroneProvider));
        this.provideTNpsProvider = DoubleCheck.provider(new AppDataModule_ProvideTNpsFactory(appDataModuleParam));
        this.provideTnpsDataSourceProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideTnpsDataSourceFactory(appDataModuleParam, contextProvider));
        this.notificationsProvider = DoubleCheck.provider((Provider) new AppDataModule_NotificationsFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideWatchersProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideWatchersFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideGeozonesProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideGeozonesFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.geoClientProvider = DoubleCheck.provider(new GeoClient_Factory(provideSharedHttpClientProvider));
        this.provideGeosProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideGeosFactory(appDataModuleParam, geoClientProvider));
        this.provideAvatarWithDeviceProvider = DoubleCheck.provider((Provider) new AppModule_ProvideAvatarWithDeviceFactory(appModuleParam, applicationProvider));
        this.rulesProvider = DoubleCheck.provider((Provider) new AppDataModule_RulesFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideResultStoreDataSourceProvider = DoubleCheck.provider(new AppDataModule_ProvideResultStoreDataSourceFactory(appDataModuleParam));
        this.mapClientProvider = DoubleCheck.provider(new MapClient_Factory(provideMapHttpClientProvider));
        this.sponsorPersonsProvider = DoubleCheck.provider((Provider) new AppDataModule_SponsorPersonsFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.contactsProvider = DoubleCheck.provider((Provider) new AppDataModule_ContactsFactory(appDataModuleParam, contextProvider));
        this.billingServicesProvider = DoubleCheck.provider((Provider) new AppDataModule_BillingServicesFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideAddressesProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideAddressesFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideMetrosProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideMetrosFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideLocationsProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideLocationsFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider, provideContactsInfoProvider, provideGeosProvider, provideGeozonesProvider, provideAddressesProvider, provideMetrosProvider));
        this.provideDevicesProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideDevicesFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideRootFaqNodeProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideRootFaqNodeFactory(appDataModuleParam, contextProvider));
        this.dependantPersonsProvider = DoubleCheck.provider((Provider) new AppDataModule_DependantPersonsFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideAnalyticsUtilProvider = (Provider) new AppModule_ProvideAnalyticsUtilFactory(appModuleParam);
        this.provideRateAppProvider = DoubleCheck.provider(new AppDataModule_ProvideRateAppFactory(appDataModuleParam));
        this.provideRateAppConfigInteractorProvider = DoubleCheck.provider((Provider) new DomainModule_ProvideRateAppConfigInteractorFactory(domainModuleParam, provideConfigRepositoryProvider));
        this.pathsProvider = DoubleCheck.provider((Provider) new AppDataModule_PathsFactory(appDataModuleParam, contextProvider, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.callDetailsProvider = DoubleCheck.provider((Provider) new AppDataModule_CallDetailsFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider));
        this.provideMetroRepositoryProvider = DoubleCheck.provider((Provider) new DomainModule_ProvideMetroRepositoryFactory(domainModuleParam, provideRoomDbProvider, mtsRegisteredClientProvider));
        this.devicesDataSourceProvider = DoubleCheck.provider((Provider) new AppDataModule_DevicesDataSourceFactory(appDataModuleParam, mtsRegisteredClientProvider, provideContactsInfoProvider));
        this.mtsUnregisteredClientProvider = DoubleCheck.provider(new MtsUnregisteredClient_Factory(provideSharedHttpClientProvider, provideGsonProvider));
        this.provideUserActivitiesRepoProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideUserActivitiesRepoFactory(appDataModuleParam, contextProvider, mtsRegisteredClientProvider, provideTimeSourceProvider));
        this.provideAuthorizationProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideAuthorizationFactory(appDataModuleParam, provideLocalDataProvider, mtsRegisteredClientProvider, mtsUnregisteredClientProvider, provideTimeSourceProvider, provideUserActivitiesRepoProvider, provideAnalyticsProvider, provideGlobalDataProvider, provideContactsInfoProvider, provideGeozonesProvider, provideAddressesProvider, provideMetrosProvider, rulesProvider, pathsProvider, notificationsProvider, billingServicesProvider, dependantPersonsProvider, sponsorPersonsProvider, provideWatchersProvider, provideGeosProvider, callDetailsProvider, subscriptionsProvider, provideDevicesProvider, provideRoomDbProvider, contextProvider));
        this.provideLogoutProvider = DoubleCheck.provider(new AppDataModule_ProvideLogoutFactory(appDataModuleParam));
        this.provideProfileRepositoryProvider = DoubleCheck.provider((Provider) new AppDataModule_ProvideProfileRepositoryFactory(appDataModuleParam, mtsRegisteredClientProvider));
        this.webssoClientProvider = DoubleCheck.provider(new WebssoClient_Factory(provideSharedHttpClientProvider));
    }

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

    @Override
    public void inject(BaseFragment baseFragment) {
        baseFragment.router = provideRouterProvider.get();
        AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(appModule);
        baseFragment.analytics = provideAnalyticsProvider.get();
    }

    @Override
    public void inject(BootReceiver bootReceiver) {
        bootReceiver.mLocalData = provideLocalDataProvider.get();
    }

    @Override
    public void inject(NotificationWatchersApplyClickReceiver receiver) {
        receiver.mLocalData = provideLocalDataProvider.get();
        receiver.mGlobalData = provideGlobalDataProvider.get();
        receiver.mWatchers = provideWatchersProvider.get();
    }

    @Override
    public void inject(MonitoringWorker worker) {
        worker.localData = provideLocalDataProvider.get();
        worker.mtsRegisteredClient = mtsRegisteredClientProvider.get();
    }

    @Override
    public void inject(FcmWorker worker) {
        worker.sponsorPersons = sponsorPersonsProvider.get();
    }

    // Holds no state, so one Factory can create any number of independent components.
    public static final class Factory implements AppComponent.Factory {
        public Factory() {
        }

        /**
         * Each call builds fresh module instances and a new component, so scoped objects cached by
         * one component are never shared with another. A null context throws NullPointerException
         * before any module is created. The application argument is passed to the constructor
         * without a check.
         */
        @Override
        public AppComponent create(Context context, Application application,
                                   OkHttpClient.Builder builder) {
            Preconditions.checkNotNull(context);
            return new DaggerAppComponent(new AppModule(), new AppDataModule(), new DomainModule(),
                new AppNetworkModule(), new HttpClientModule(), context, application, builder);
        }
    }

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

            @Override
            public DeviceCreateComponent create(String deviceId, DeviceType deviceType) {
                Preconditions.checkNotNull(deviceType);
                return new DeviceCreateComponentImpl(new DeviceCreateModule(), deviceId, deviceType);
            }
        }

        public final class DeviceCreateComponentImpl implements DeviceCreateComponent {
            public Provider<DeviceCreatePresenter> provideDeviceCreatePresenterProvider;

            public DeviceCreateComponentImpl(DeviceCreateModule deviceCreateModuleParam, String deviceIdParam, DeviceType deviceTypeParam) {
                this.provideDeviceCreatePresenterProvider = DoubleCheck.provider(new DeviceCreateModule_ProvideDeviceCreatePresenterFactory(deviceCreateModuleParam, InstanceFactory.createNullable(deviceIdParam), InstanceFactory.create(deviceTypeParam), DaggerAppComponent.this.devicesDataSourceProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideRootFaqNodeProvider));
            }

            @Override
            public void inject(DeviceCreateFragment deviceCreateFragment) {
                deviceCreateFragment.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                deviceCreateFragment.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                deviceCreateFragment.presenter = provideDeviceCreatePresenterProvider.get();
            }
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
                                        (Provider) new ContactsSelectModule_ProvideContactSelectPresenterFactory(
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
                Provider<DependantsPresenter> provider = (Provider) new DependantsModule_ProvideDependantsPresenterFactory(dependantsModuleParam, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.dependantPersonsProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider, DaggerAppComponent.this.provideAnalyticsProvider);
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
                Provider<ContactNumbersPresenter> provider = (Provider) new ContactNumbersModule_ProvideContactNumberPresenterFactory(contactNumbersModuleParam, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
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
                Provider<ContactPresenter> provider = (Provider) new ContactModule_ProvideUserPresenterFactory(contactModuleParam, DaggerAppComponent.this.provideAnalyticsUtilProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.contactsProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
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
                this.provideProfilePresenterProvider = DoubleCheck.provider((Provider) new ProfileModule_ProvideProfilePresenterFactory(profileModuleParam, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.billingServicesProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideLogoutProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideWatchersProvider, DaggerAppComponent.this.provideAnalyticsProvider));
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
                this.provideProfileEditPresenterProvider = DoubleCheck.provider((Provider) new ProfileEditModule_ProvideProfileEditPresenterFactory(profileEditModuleParam, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideContactsInfoProvider, DaggerAppComponent.this.provideProfileRepositoryProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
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
                this.provideSecurityPresenterProvider = DoubleCheck.provider((Provider) new PowerSaveModeModule_ProvideSecurityPresenterFactory(powerSaveModeModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideRootFaqNodeProvider));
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
                provideCroppPresenterProvider = DoubleCheck.provider((Provider) new CroppModule_ProvideCroppPresenterFactory(module, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider));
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

                this.provideCallsPresenterProvider = DoubleCheck.provider((Provider) new CallsModule_ProvideCallsPresenterFactory(callsModule, provideContactsInfoProvider, callDetailsProvider, provideRouterProvider));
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
                this.provideAboutAppPresenterProvider = DoubleCheck.provider((Provider) new AboutAppModule_ProvideAboutAppPresenterFactory(aboutAppModule, provideRouterProvider, provideAnalyticsProvider));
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

            @Override
            public void inject(FaqArticleFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = provideSupportPresenterProvider.get();
            }
        }

        /**
         * Wires MoreFragment with a presenter from MoreModule's factory, which is fed global data,
         * subscriptions, router and analytics.
         */
        public final class MoreComponentImpl implements MoreComponent {
            public Provider<MorePresenter> provideSplashPresenterProvider;

            public MoreComponentImpl(MoreModule moreModuleParam) {
                Provider provider = new MoreModule_ProvideSplashPresenterFactory(moreModuleParam, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideAnalyticsProvider);
                // Scoped: the presenter is created once per component.
                this.provideSplashPresenterProvider = DoubleCheck.provider(provider);
            }

            /**
             * Two MoreFragment injections through one MoreComponentImpl receive the same
             * MorePresenter, because the DoubleCheck provider returns its first result on every
             * later get(). A new MoreComponentImpl starts its own cache and so yields a new
             * presenter.
             */
            @Override
            public void inject(MoreFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = provideSplashPresenterProvider.get();
            }
        }

        /**
         * Serves four address screens. Only the map screen's presenter is cached per component;
         * the list, detail and edit presenters are built directly at inject time.
         */
        public final class AddressesComponentImpl implements AddressesComponent {
            public Provider<AddressMapPresenter> provideAddressMapPresenterProvider;

            /**
             * The map presenter factory receives local data, geos, the map client and the router
             * as providers, not as values.
             */
            public AddressesComponentImpl(AddressesModule addressesModuleParam) {
                Provider provider = new AddressesModule_ProvideAddressMapPresenterFactory(addressesModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideGeosProvider, DaggerAppComponent.this.mapClientProvider, DaggerAppComponent.this.provideRouterProvider);
                // DoubleCheck fetches lazily, so nothing is created until the map fragment is
                // first injected.
                this.provideAddressMapPresenterProvider = DoubleCheck.provider(provider);
            }

            /**
             * Reads global data, addresses and geos at the moment of injection and builds a new
             * AddressesPresenter. Injecting two AddressesFragment instances gives two distinct
             * presenters.
             */
            @Override
            public void inject(AddressesFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = new AddressesPresenter(DaggerAppComponent.this.provideGlobalDataProvider.get(), DaggerAppComponent.this.provideAddressesProvider.get(), DaggerAppComponent.this.provideGeosProvider.get());
            }

            /**
             * The local-data provider is called twice here, once for the fragment field and once
             * for the presenter. The fragment and its presenter hold the same LocalData object
             * only if that provider returns one instance.
             */
            @Override
            public void inject(AddressFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
                instance.presenter = new AddressPresenter(DaggerAppComponent.this.provideLocalDataProvider.get(), DaggerAppComponent.this.provideAddressesProvider.get(), DaggerAppComponent.this.mapClientProvider.get(), DaggerAppComponent.this.provideRouterProvider.get(), DaggerAppComponent.this.provideGeosProvider.get());
            }

            /**
             * The edit presenter depends only on the addresses repository; the router and
             * analytics go to the fragment alone.
             */
            @Override
            public void inject(AddressEditFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = new AddressEditPresenter(DaggerAppComponent.this.provideAddressesProvider.get());
            }

            /**
             * Unlike the other address screens, this presenter comes from the cached provider.
             * Re-injecting a map fragment through the same component gives it the presenter an
             * earlier map fragment received.
             */
            @Override
            public void inject(AddressMapFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
                instance.presenter = provideAddressMapPresenterProvider.get();
            }
        }

        /**
         * The sign-in and connect screens share one cached AuthorisationPresenter. Injecting a
         * SignInFragment and then a ConnectFragment through one component gives both fragments the
         * same object, so they share whatever state it keeps.
         */
        public final class AuthorisationComponentImpl implements AuthorisationComponent {
            public Provider<AuthorisationPresenter> provideAuthorisationPresenterProvider;

            /**
             * The presenter factory receives six app-level providers: local data, router, global
             * data, sponsor persons, subscriptions and analytics.
             */
            public AuthorisationComponentImpl(AuthorisationModule authorisationModuleParam) {
                Provider provider = new AuthorisationModule_ProvideAuthorisationPresenterFactory(authorisationModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideAnalyticsProvider);
                this.provideAuthorisationPresenterProvider = DoubleCheck.provider(provider);
            }

            /**
             * Shares the presenter with the ConnectFragment inject below.
             */
            @Override
            public void inject(SignInFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = provideAuthorisationPresenterProvider.get();
            }

            @Override
            public void inject(ConnectFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = provideAuthorisationPresenterProvider.get();
            }
        }

        /**
         * The splash presenter draws on the widest set of bindings: fifteen app-level providers,
         * from router and user data to repositories, result store, metro, config and feature
         * toggles.
         */
        public final class SplashComponentImpl implements SplashComponent {
            public Provider<SplashPresenter> splashPresenterProvider;

            /**
             * Providers are handed over rather than values. Because of the DoubleCheck wrap, none
             * of the fifteen dependencies is requested until splashPresenterProvider.get() first
             * runs.
             */
            public SplashComponentImpl() {
                Provider provider = new SplashPresenter_Factory(DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.provideLocationsProvider, DaggerAppComponent.this.provideWatchersProvider, DaggerAppComponent.this.provideGeozonesProvider, DaggerAppComponent.this.rulesProvider, DaggerAppComponent.this.notificationsProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider, DaggerAppComponent.this.provideMetroRepositoryProvider, DaggerAppComponent.this.provideConfigRepositoryProvider, DaggerAppComponent.this.provideFeatureTogglesInteractorProvider);
                this.splashPresenterProvider = DoubleCheck.provider(provider);
            }

            /**
             * Later SplashFragment injections through this component reuse the first presenter.
             */
            @Override
            public void inject(SplashFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = splashPresenterProvider.get();
            }
        }

        /**
         * The WebSSO presenter factory is the only one here that receives the websso client
         * provider, along with local data, authorization, router and analytics.
         */
        public final class WebSSOComponentImpl implements WebSSOComponent {
            public Provider<WebSSOPresenter> provideWebSSOPresenterProvider;

            public WebSSOComponentImpl(WebSSOModule webSSOModuleParam) {
                Provider provider = new WebSSOModule_ProvideWebSSOPresenterFactory(webSSOModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.webssoClientProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideAnalyticsProvider);
                this.provideWebSSOPresenterProvider = DoubleCheck.provider(provider);
            }

            /**
             * Repeated injections through one WebSSOComponentImpl share a single WebSSOPresenter.
             */
            @Override
            public void inject(WebSSOFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = provideWebSSOPresenterProvider.get();
            }
        }

        /**
         * The pin presenter factory receives authorization, global data, router and the result
         * store. It is one of two screen components given the result store; the splash component
         * is the other.
         */
        public final class PinComponentImpl implements PinComponent {
            public Provider<PinPresenter> providePinPresenterProvider;

            public PinComponentImpl(PinModule pinModuleParam) {
                Provider provider = new PinModule_ProvidePinPresenterFactory(pinModuleParam, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
                this.providePinPresenterProvider = DoubleCheck.provider(provider);
            }

            /**
             * Repeated PinFragment injections through one component get the same cached
             * PinPresenter.
             */
            @Override
            public void inject(PinFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = providePinPresenterProvider.get();
            }
        }

        /**
         * The error presenter factory receives global data, local data and router but no analytics
         * provider. The fragment itself still gets analytics in inject.
         */
        public final class ErrorComponentImpl implements ErrorComponent {
            public Provider<ErrorPresenter> provideErrorPresenterProvider;

            public ErrorComponentImpl(ErrorModule errorModuleParam) {
                Provider provider = new ErrorModule_ProvideErrorPresenterFactory(errorModuleParam, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideRouterProvider);
                this.provideErrorPresenterProvider = DoubleCheck.provider(provider);
            }

            /**
             * As in the other screens, the fragment receives router and analytics first and the
             * cached presenter last.
             */
            @Override
            public void inject(ErrorFragment instance) {
                instance.router = DaggerAppComponent.this.provideRouterProvider.get();
                AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
                instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
                instance.presenter = provideErrorPresenterProvider.get();
            }
        }
    }
}
