/*
 * Keeps one shared cache of Dagger components for the presentation layer: an externally assigned
 * app component, one activity component built from it, and per-screen components built from that
 * activity component. The companion object is itself the registry, so every caller reading through
 * the interface name sees the same instances. Many screen components are created on first read and
 * then cached. A clear call nulls the cache so that the next read builds a fresh one from the
 * current activity component. appComponent must be assigned before any of these reads, since every
 * build chain starts there, while some fields are plain holders that only other code fills.
 */
package ru.telvolin.search.presentation.application

import ru.telvolin.search.presentation.di.activity.ActivityComponent
import ru.telvolin.search.presentation.di.app.AppComponent
import ru.telvolin.search.presentation.di.app.DaggerAppComponent
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppComponent
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppModule
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesComponent
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesModule
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationComponent
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationModule
import ru.telvolin.search.presentation.di.presenter.calls.CallsComponent
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersComponent
import ru.telvolin.search.presentation.di.presenter.contact.ContactComponent
import ru.telvolin.search.presentation.di.presenter.contact.ContactModule
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectComponent
import ru.telvolin.search.presentation.di.presenter.contactsselect.ContactsSelectModule
import ru.telvolin.search.presentation.di.presenter.cropp.CroppComponent
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsComponent
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsModule
import ru.telvolin.search.presentation.di.presenter.error.ErrorComponent
import ru.telvolin.search.presentation.di.presenter.error.ErrorModule
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessComponent
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveComponent
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveModule
import ru.telvolin.search.presentation.di.presenter.familyinvite.FamilyInviteComponent
import ru.telvolin.search.presentation.di.presenter.faq.FaqComponent
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteComponent
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteModule
import ru.telvolin.search.presentation.di.presenter.geozone.GeozoneComponent
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteComponent
import ru.telvolin.search.presentation.di.presenter.main.MainComponent
import ru.telvolin.search.presentation.di.presenter.main.MainModule
import ru.telvolin.search.presentation.di.presenter.more.MoreComponent
import ru.telvolin.search.presentation.di.presenter.more.MoreModule
import ru.telvolin.search.presentation.di.presenter.notification.NotificationComponent
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryComponent
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryModule
import ru.telvolin.search.presentation.di.presenter.paths.LegacyPathsComponent
import ru.telvolin.search.presentation.di.presenter.pin.PinComponent
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeComponent
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeModule
import ru.telvolin.search.presentation.di.presenter.profile.ProfileComponent
import ru.telvolin.search.presentation.di.presenter.profile.ProfileModule
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditComponent
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditModule
import ru.telvolin.search.presentation.di.presenter.qr.QrComponent
import ru.telvolin.search.presentation.di.presenter.queries.QueriesComponent
import ru.telvolin.search.presentation.di.presenter.security.SecurityComponent
import ru.telvolin.search.presentation.di.presenter.sendmessage.SendMessageComponent
import ru.telvolin.search.presentation.di.presenter.serviceconnected.ServiceConnectedComponent
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceComponent
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceModule
import ru.telvolin.search.presentation.di.presenter.services.ServicesComponent
import ru.telvolin.search.presentation.di.presenter.settings.SettingsComponent
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogComponent
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogModule
import ru.telvolin.search.presentation.di.presenter.splash.SplashComponent
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesComponent
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesModule
import ru.telvolin.search.presentation.di.presenter.support.SupportComponent
import ru.telvolin.search.presentation.di.presenter.support.SupportModule
import ru.telvolin.search.presentation.di.presenter.user.UserComponent
import ru.telvolin.search.presentation.di.presenter.users.UsersComponent
import ru.telvolin.search.presentation.di.presenter.users.UsersModule
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingComponent
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectComponent
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersComponent
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersModule
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOComponent
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOModule

/**
 * Registry for accessing presentation Dagger components.
 */
interface ComponentRegistry {

    /**
     * Dagger component that provides access to the activity-scoped Dagger components.
     */
    val activityComponent: ActivityComponent?

    /**
     * Dagger component that provides access to the "About application" screen.
     */
    val aboutAppComponent: AboutAppComponent?

    /**
     * Clears [AboutAppComponent].
     */
    fun clearAboutAppComponent()

    /**
     * Dagger component that provides access to the Main screen.
     */
    val mainComponent: MainComponent?

    /**
     * Clears [MainComponent].
     */
    fun clearMainComponent()

    /**
     * Dagger component that provides access to the Favorite screen.
     */
    val favoriteComponent: FavoriteComponent?

    /**
     * Clears [FavoriteComponent].
     */
    fun clearFavoriteComponent()

    /**
     * Dagger component that provides access to "More" screen.
     */
    val moreComponent: MoreComponent?

    /**
     * Clears [MoreComponent].
     */
    fun clearMoreComponent()

    /**
     * Dagger component that provides access to screen of the connecting services.
     */
    fun getStartServicesComponent(): StartServicesComponent?

    /**
     * Clears [StartServicesComponent].
     */
    fun clearStartServicesComponent()

    /**
     * Dagger component that provides access to the settings screen.
     */
    val settingsComponent: SettingsComponent?

    /**
     * Clears [SettingsComponent].
     */
    fun clearSettingsComponent()

    /**
     * Dagger component that provides access to the profile screen.
     */
    val profileComponent: ProfileComponent?

    /**
     * Clears [ProfileComponent].
     */
    fun clearProfileComponent()

    /**
     * Dagger component that provides access to Notifications screen.
     */
    fun getNotificationComponent(): NotificationComponent?

    /**
     * Clears [NotificationComponent].
     */
    fun clearNotificationComponent()

    /**
     * Dagger component that provides access to the contact screen.
     */
    val contactComponent: ContactComponent?

    /**
     * Clears [ContactComponent].
     */
    fun clearContactComponent()

    /**
     * Dagger component that provides access to the watchers screen.
     */
    fun getWatchersComponent(): WatchersComponent?

    /**
     * Clears [WatchersComponent].
     */
    fun clearWatchersComponent()

    /**
     * Dagger component that provides access to the users screen.
     */
    val usersComponent: UsersComponent?

    /**
     * Clears [UsersComponent].
     */
    fun clearUsersComponent()

    /**
     * Dagger component that provides access to the dependants screen.
     */
    fun getDependantsComponent(): DependantsComponent?

    /**
     * Clears [DependantsComponent].
     */
    fun clearDependantsComponent()

    /**
     * Dagger component that provides access to the path history screen.
     */
    val pathHistoryComponent: PathHistoryComponent?

    /**
     * Clears [PathHistoryComponent].
     */
    fun clearPathHistoryComponent()

    /**
     * Dagger component that provides access to the service device screen.
     */
    fun getServiceDeviceComponent(): ServiceDeviceComponent?

    /**
     * Clears [ServiceDeviceComponent].
     */
    fun clearServiceDeviceComponent()

    /**
     * Dagger component that provides access to the "Edit profile" screen.
     */
    val profileEditComponent: ProfileEditComponent?

    /**
     * Clears [ProfileEditComponent].
     */
    fun clearProfileEditComponent()

    /**
     * Dagger component that provides access to the services screen.
     */
    fun getServicesComponent(): ServicesComponent?

    /**
     * Clears [ServicesComponent].
     */
    fun clearServicesComponent()

    /**
     * Dagger component that provides access to the geozone screen.
     */
    fun getGzComponent(): GeozoneComponent?

    /**
     * Clears [GeozoneComponent].
     */
    fun clearGzComponent()

    /**
     * Dagger component that provides access to the "SOS" screen.
     */
    val sosDialogComponent: SosDialogComponent?

    /**
     * Clears [SosDialogComponent].
     */
    fun clearSosComponent()

    /**
     * Dagger component that provides access to the "Send message" screen.
     */
    fun getSendMessageComponent(): SendMessageComponent?

    /**
     * Clears [SendMessageComponent].
     */
    fun clearSendMessageComponent()

    /**
     * Dagger component that provides access to the FAQ screen.
     */
    fun getFaqComponent(): FaqComponent?

    /**
     * Clears [FaqComponent].
     */
    fun clearFaqComponent()

    /**
     * Dagger component that provides access to the web SSO screen.
     */
    fun getWebSSOComponent(): WebSSOComponent?

    /**
     * Clears [WebSSOComponent].
     */
    fun clearWebSSOComponent()

    /**
     * Dagger component that provides access to the Splash screen.
     */
    val splashComponent: SplashComponent?

    /**
     * Clears [SplashComponent].
     */
    fun clearSplashComponent()

    /**
     * Dagger component that provides access to the "Power save mode" screen.
     */
    fun getPowerSaveModeComponent(): PowerSaveModeComponent?

    /**
     * Clears [PowerSaveModeComponent].
     */
    fun clearPowerSaveModeComponent()

    /**
     * Dagger component that provides access to the "Error" screen.
     */
    val errorComponent: ErrorComponent?

    /**
     * Clears [ErrorComponent].
     */
    fun clearErrorComponent()

    /**
     * Dagger component that provides access to the "Active family access" screen.
     */
    fun getFamilyAccessActiveComponent(): FamilyAccessActiveComponent?

    /**
     * Clears [FamilyAccessActiveComponent].
     */
    fun clearFamilyAccessActiveComponent()

    /**
     * The companion implements the interface it is nested in, so a read such as
     * ComponentRegistry.mainComponent resolves to this single object. Its fields keep their values
     * until a clear, set or assignment replaces them.
     */
    companion object : ComponentRegistry {

        // Lazily built Main component. The custom getter checks the backing field, builds on null
        // and caches the result. Assigning null, as clearMainComponent does, makes the next read
        // build a new instance.
        override var mainComponent: MainComponent? = null
            get() {
                // A null field covers both "never built" and "cleared"; both take the same build
                // path.
                if (field == null) {
                    // If activityComponent yields null, the safe call leaves the field null and
                    // the getter returns null. The next read then tries again, so a failed build
                    // is never cached.
                    field = activityComponent?.addMainComponent(MainModule())
                }
                return field
            }
        // Same build-and-cache pattern as mainComponent. Each rebuild after a clear passes its own
        // new FavoriteModule instance.
        override var favoriteComponent: FavoriteComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addFavoriteComponent(FavoriteModule())
                }
                return field
            }
        // Same lazy pattern. The interface exposes this one as a property, unlike the
        // function-style members.
        override var moreComponent: MoreComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addMoreComponent(MoreModule())
                }
                return field
            }
        // Private backing field. StartServices is reached only through getStartServicesComponent,
        // setStartServicesComponent and clearStartServicesComponent, matching the function form
        // the interface declares.
        private var startServicesComponent: StartServicesComponent? = null
        // Lazily built like the other properties, but its factory takes no module argument.
        override var settingsComponent: SettingsComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addSettingsComponent()
                }
                return field
            }
        // Lazily built Profile component. It is independent of profileEditComponent, so clearing
        // one leaves the other cached.
        override var profileComponent: ProfileComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addProfileComponent(ProfileModule())
                }
                return field
            }
        // Private backing field behind getNotificationComponent. Its factory, like the settings
        // one, takes no module.
        private var notificationComponent: NotificationComponent? = null
        // Lazily built Contact component, reset by clearContactComponent.
        override var contactComponent: ContactComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addContactComponent(ContactModule())
                }
                return field
            }
        // Private backing field used by getWatchersComponent, setWatchersComponent and
        // clearWatchersComponent.
        private var watchersComponent: WatchersComponent? = null
        // Lazily built Users component. It can also be written through setUsersComponent (JVM name
        // storeUsersComponent), and both paths store into this same backing field.
        override var usersComponent: UsersComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addUsersComponent(UsersModule())
                }
                return field
            }
        // Private backing field. clearDependantsComponent goes through
        // setDependantsComponent(null) rather than assigning it directly.
        private var dependantsComponent: DependantsComponent? = null
        // Lazily built PathHistory component, reset by clearPathHistoryComponent.
        override var pathHistoryComponent: PathHistoryComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addPathHistoryComponent(PathHistoryModule())
                }
                return field
            }
        // Private backing field behind getServiceDeviceComponent. A new ServiceDeviceModule is
        // passed on each build.
        private var serviceDeviceComponent: ServiceDeviceComponent? = null
        // Lazily built ProfileEdit component, reset by clearProfileEditComponent.
        override var profileEditComponent: ProfileEditComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addProfileEditComponent(ProfileEditModule())
                }
                return field
            }
        // Private backing field. Its factory takes no module.
        private var servicesComponent: ServicesComponent? = null
        // Private backing field for the geozone screen. The interface uses the short gz prefix in
        // getGzComponent and clearGzComponent.
        private var gzComponent: GeozoneComponent? = null
        // Lazily built. It is cleared through clearSosComponent, whose name differs from this
        // property's name.
        override var sosDialogComponent: SosDialogComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addSosComponent(SosDialogModule())
                }
                return field
            }
        // Private backing field behind getSendMessageComponent. Its factory takes no module.
        private var sendMessageComponent: SendMessageComponent? = null
        // Private backing field behind getFaqComponent. Its factory takes no module.
        private var faqComponent: FaqComponent? = null
        // Root of every build chain in this object. It is created from appComponent on first read,
        // then passed to every screen factory, so all screen components built before a reset share
        // one activity component. Assigning null to this var makes the next read create a new one
        // from appComponent.
        override var activityComponent: ActivityComponent? = null
            get() {
                if (field == null) {
                    // appComponent is lateinit, so reading it before assignment throws
                    // UninitializedPropertyAccessException. The cast also requires the assigned
                    // value to be a DaggerAppComponent, otherwise a ClassCastException is thrown.
                    // Both exceptions propagate out of every lazy screen getter, since all of them
                    // read this property first.
                    field = (appComponent as DaggerAppComponent).addActivityComponent()
                }
                return field
            }
        // Private backing field behind getWebSSOComponent. A new WebSSOModule is passed on each
        // build.
        private var webSSOComponent: WebSSOComponent? = null
        // Lazily built, and its factory takes no module.
        override var splashComponent: SplashComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addSplashComponent()
                }
                return field
            }
        // Must be assigned from outside before any getter here runs, because activityComponent
        // reads it. isAppComponentInitialized reports whether that assignment has happened without
        // risking the lateinit exception.
        lateinit var appComponent: AppComponent
        private var powerSaveModeComponent: PowerSaveModeComponent? = null
        // Lazily built Error component, reset by clearErrorComponent.
        override var errorComponent: ErrorComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addErrorComponent(ErrorModule())
                }
                return field
            }
        // Private backing field behind getFamilyAccessActiveComponent and
        // setFamilyAccessActiveComponent.
        private var familyAccessActiveComponent: FamilyAccessActiveComponent? = null
        // Not declared in the interface. It is reached only through getAuthComponent and
        // clearAuthComponent on the companion.
        private var authComponent: AuthorisationComponent? = null
        // Public and lazily built like the interface properties, but not declared in the
        // interface. No clear function exists for it, so callers reset it by assigning null, after
        // which the next read builds a new one.
        var contactsSelectComponent: ContactsSelectComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addContactsSelectComponent(ContactsSelectModule())
                }
                return field
            }
        // Plain holder with no custom getter. This object never builds it, so it stays null until
        // other code assigns it, and it is reset only by assigning null.
        var usersSelectComponent: UsersSelectComponent? = null
        // Plain holder like usersSelectComponent. Reads return only what was last assigned.
        var qrComponent: QrComponent? = null
        var pinComponent: PinComponent? = null
        var croppComponent: CroppComponent? = null
        var securityComponent: SecurityComponent? = null
        var queriesComponent: QueriesComponent? = null
        // Private field read through getAddressesComponent. With no clear function, it is reset
        // only by setAddressesComponent(null).
        private var addressesComponent: AddressesComponent? = null
        // Plain holder. Unlike usersComponent, it has no lazy getter.
        var userComponent: UserComponent? = null
        var userSettingComponent: UserSettingComponent? = null
        var callsComponent: CallsComponent? = null
        var contactNumbersComponent: ContactNumbersComponent? = null
        // Lazily built like the interface properties, with a new SupportModule each time. It is
        // not declared in the interface and has no clear function, so assigning null is the only
        // reset.
        var supportComponent: SupportComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addSupportComponent(SupportModule())
                }
                return field
            }
        // Plain holders through serviceConnectedComponent. None is built here, and each keeps
        // whatever value was last assigned.
        var gzCompleteComponent: GzCompleteComponent? = null
        var legacyPathsComponent: LegacyPathsComponent? = null
        var familyAccessComponent: FamilyAccessComponent? = null
        var familyInviteComponent: FamilyInviteComponent? = null
        var serviceConnectedComponent: ServiceConnectedComponent? = null
        // Lazily built AboutApp component, reset by clearAboutAppComponent.
        override var aboutAppComponent: AboutAppComponent? = null
            get() {
                if (field == null) {
                    field = activityComponent?.addAboutAppComponent(AboutAppModule())
                }
                return field
            }

        override fun clearAboutAppComponent() {
            // Goes through the property setter, so the custom getter rebuilds on the next read.
            // activityComponent is left untouched, so the rebuilt component comes from the same
            // activity component unless that has been replaced.
            aboutAppComponent = null
        }

        override fun clearContactComponent() {
            // Drops only the Contact component. Components built alongside it from the same
            // activity component stay cached.
            contactComponent = null
        }

        override fun clearDependantsComponent() {
            // Function-style components are cleared through their setter functions, which store
            // null into the private backing field.
            setDependantsComponent(null)
        }

        override fun clearErrorComponent() {
            // After this, the next errorComponent read builds a new ErrorComponent with a fresh
            // ErrorModule.
            errorComponent = null
        }

        override fun clearFamilyAccessActiveComponent() {
            // Same as the other setter-based clears: the next getFamilyAccessActiveComponent call
            // rebuilds.
            setFamilyAccessActiveComponent(null)
        }

        override fun clearFaqComponent() {
            // After this, getFaqComponent builds a new instance on its next call.
            setFaqComponent(null)
        }

        override fun clearFavoriteComponent() {
            // Property-style clear. The next favoriteComponent read rebuilds.
            favoriteComponent = null
        }

        override fun clearGzComponent() {
            // Clears the geozone component. GzCompleteComponent is a separate plain holder and is
            // not affected.
            setGzComponent(null)
        }

        override fun clearMainComponent() {
            // Clears only the Main component, not the activity component it was built from.
            mainComponent = null
        }

        override fun clearMoreComponent() {
            moreComponent = null
        }

        override fun clearNotificationComponent() {
            // Stores null through setNotificationComponent, so getNotificationComponent rebuilds
            // on its next call.
            setNotificationComponent(null)
        }

        override fun clearPathHistoryComponent() {
            // Property-style clear. The next pathHistoryComponent read rebuilds.
            pathHistoryComponent = null
        }

        override fun clearPowerSaveModeComponent() {
            // Setter-based clear. The next getPowerSaveModeComponent call rebuilds with a new
            // PowerSaveModeModule.
            setPowerSaveModeComponent(null)
        }

        override fun clearProfileComponent() {
            // Clears Profile only. profileEditComponent keeps its cached instance.
            profileComponent = null
        }

        override fun clearProfileEditComponent() {
            profileEditComponent = null
        }

        override fun clearSendMessageComponent() {
            // Setter-based clear for the SendMessage component.
            setSendMessageComponent(null)
        }

        override fun clearServiceDeviceComponent() {
            // Setter-based clear for the ServiceDevice component.
            setServiceDeviceComponent(null)
        }

        override fun clearServicesComponent() {
            // Setter-based clear for the Services component. startServicesComponent is a separate
            // field and is not affected.
            setServicesComponent(null)
        }

        override fun clearSettingsComponent() {
            settingsComponent = null
        }

        override fun clearSosComponent() {
            // The interface names this clearSosComponent, but it resets sosDialogComponent.
            sosDialogComponent = null
        }

        override fun clearSplashComponent() {
            // Property-style clear. The next splashComponent read builds a new one without a
            // module.
            splashComponent = null
        }

        override fun clearStartServicesComponent() {
            // Setter-based clear for the StartServices component.
            setStartServicesComponent(null)
        }

        override fun clearUsersComponent() {
            // Same effect as setUsersComponent(null): the next usersComponent read rebuilds.
            usersComponent = null
        }

        /**
         * The activity component also in call form; JvmName keeps it apart from the property getter.
         */
        @JvmName("activityComponent")
        fun getActivityComponent(): ActivityComponent? = activityComponent

        /**
         * Sets [UsersComponent] in call form; JvmName keeps it apart from the property setter.
         */
        @JvmName("storeUsersComponent")
        fun setUsersComponent(component: UsersComponent?) {
            // Writes through the property setter, so a non-null value is returned as is by later
            // reads, and null re-enables the lazy build.
            usersComponent = component
        }

        override fun clearWatchersComponent() {
            // Setter-based clear for the Watchers component.
            setWatchersComponent(null)
        }

        override fun clearWebSSOComponent() {
            // Setter-based clear for the WebSSO component.
            setWebSSOComponent(null)
        }

        // Function-style lazy getter over a private field, with the same null check, build and
        // cache steps as the property getters. For example, the first call builds and stores an
        // instance, a second call returns that same instance, and after
        // setAddressesComponent(null) a third call builds a new one.
        fun getAddressesComponent(): AddressesComponent? {
            if (addressesComponent == null) {
                // A null activityComponent leaves the field null, so a later call retries the
                // build.
                addressesComponent = activityComponent?.addAddressesComponent(AddressesModule())
            }
            return addressesComponent
        }

        // Lazy getter for authorisation, using the same steps as getAddressesComponent. A new
        // AuthorisationModule is passed on each build.
        fun getAuthComponent(): AuthorisationComponent? {
            if (authComponent == null) {
                authComponent = activityComponent?.addAuthComponent(AuthorisationModule())
            }
            return authComponent
        }

        // Writes the field directly, since authComponent has no setter function. The next
        // getAuthComponent call rebuilds.
        fun clearAuthComponent() {
            authComponent = null
        }

        // Lazy getter that fulfils the interface member. It returns the cached instance until
        // setDependantsComponent or clearDependantsComponent stores null.
        override fun getDependantsComponent(): DependantsComponent? {
            if (dependantsComponent == null) {
                dependantsComponent = activityComponent?.addDependantsComponent(DependantsModule())
            }
            return dependantsComponent
        }

        // Same lazy steps as the other function-style getters, with a new FamilyAccessActiveModule
        // on each build.
        override fun getFamilyAccessActiveComponent(): FamilyAccessActiveComponent? {
            if (familyAccessActiveComponent == null) {
                familyAccessActiveComponent = activityComponent?.addFamilyAccessActiveComponent(FamilyAccessActiveModule())
            }
            return familyAccessActiveComponent
        }

        // Lazy getter whose factory takes no module argument.
        override fun getFaqComponent(): FaqComponent? {
            if (faqComponent == null) {
                faqComponent = activityComponent?.addFaqComponent()
            }
            return faqComponent
        }

        // Lazy getter for the geozone component, with no module argument.
        override fun getGzComponent(): GeozoneComponent? {
            if (gzComponent == null) {
                gzComponent = activityComponent?.addGzComponent()
            }
            return gzComponent
        }

        // Lazy getter for notifications, with no module argument.
        override fun getNotificationComponent(): NotificationComponent? {
            if (notificationComponent == null) {
                notificationComponent = activityComponent?.addNotificationComponent()
            }
            return notificationComponent
        }

        // Same lazy steps as the other function-style getters, with a new PowerSaveModeModule on
        // each build.
        override fun getPowerSaveModeComponent(): PowerSaveModeComponent? {
            if (powerSaveModeComponent == null) {
                powerSaveModeComponent = activityComponent?.addPowerSaveModeComponent(PowerSaveModeModule())
            }
            return powerSaveModeComponent
        }

        // Lazy getter whose factory takes no module argument.
        override fun getSendMessageComponent(): SendMessageComponent? {
            if (sendMessageComponent == null) {
                sendMessageComponent = activityComponent?.addSendMessageComponent()
            }
            return sendMessageComponent
        }

        // Same lazy steps as the other function-style getters, with a new ServiceDeviceModule on
        // each build.
        override fun getServiceDeviceComponent(): ServiceDeviceComponent? {
            if (serviceDeviceComponent == null) {
                serviceDeviceComponent = activityComponent?.addServiceDeviceComponent(ServiceDeviceModule())
            }
            return serviceDeviceComponent
        }

        // Lazy getter whose factory takes no module argument.
        override fun getServicesComponent(): ServicesComponent? {
            if (servicesComponent == null) {
                servicesComponent = activityComponent?.addServicesComponent()
            }
            return servicesComponent
        }

        // Same lazy steps as the other function-style getters, with a new StartServicesModule on
        // each build.
        override fun getStartServicesComponent(): StartServicesComponent? {
            if (startServicesComponent == null) {
                startServicesComponent = activityComponent?.addStartServicesComponent(StartServicesModule())
            }
            return startServicesComponent
        }

        // Same lazy steps as the other function-style getters, with a new WatchersModule on each
        // build.
        override fun getWatchersComponent(): WatchersComponent? {
            if (watchersComponent == null) {
                watchersComponent = activityComponent?.addWatchersComponent(WatchersModule())
            }
            return watchersComponent
        }

        // Same lazy steps as the other function-style getters, with a new WebSSOModule on each
        // build.
        override fun getWebSSOComponent(): WebSSOComponent? {
            if (webSSOComponent == null) {
                webSSOComponent = activityComponent?.addWebSSOComponent(WebSSOModule())
            }
            return webSSOComponent
        }

        /**
         * Checks if initialization for AppComponent already executed.
         *
         * @return result flag.
         */
        fun isAppComponentInitialized() = ::appComponent.isInitialized

        /**
         * Sets [AddressesComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setAddressesComponent(component: AddressesComponent?) {
            // Replaces whatever is cached, even an already built component. A non-null value is
            // then returned by getAddressesComponent without any build.
            addressesComponent = component
        }

        /**
         * Sets [DependantsComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setDependantsComponent(component: DependantsComponent?) {
            // Used both directly and by clearDependantsComponent, which passes null.
            dependantsComponent = component
        }

        /**
         * Sets [FamilyAccessActiveComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setFamilyAccessActiveComponent(component: FamilyAccessActiveComponent?) {
            // Used by clearFamilyAccessActiveComponent with null, and a non-null value
            // short-circuits the lazy build.
            familyAccessActiveComponent = component
        }

        /**
         * Sets [FaqComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setFaqComponent(component: FaqComponent?) {
            // A non-null value makes getFaqComponent return it instead of building one.
            faqComponent = component
        }

        /**
         * Sets [GeozoneComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setGzComponent(component: GeozoneComponent?) {
            // A non-null value makes getGzComponent return it instead of building one.
            gzComponent = component
        }

        /**
         * Sets [NotificationComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setNotificationComponent(component: NotificationComponent?) {
            // A non-null value makes getNotificationComponent return it instead of building one.
            notificationComponent = component
        }

        /**
         * Sets [PowerSaveModeComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setPowerSaveModeComponent(component: PowerSaveModeComponent?) {
            // A non-null value makes getPowerSaveModeComponent return it instead of building one.
            powerSaveModeComponent = component
        }

        /**
         * Sets [SendMessageComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setSendMessageComponent(component: SendMessageComponent?) {
            // A non-null value makes getSendMessageComponent return it instead of building one.
            sendMessageComponent = component
        }

        /**
         * Sets [ServiceDeviceComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setServiceDeviceComponent(component: ServiceDeviceComponent?) {
            // A non-null value makes getServiceDeviceComponent return it instead of building one.
            serviceDeviceComponent = component
        }

        /**
         * Sets [ServicesComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setServicesComponent(component: ServicesComponent?) {
            // A non-null value makes getServicesComponent return it instead of building one.
            servicesComponent = component
        }

        /**
         * Sets [StartServicesComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setStartServicesComponent(component: StartServicesComponent?) {
            // A non-null value makes getStartServicesComponent return it instead of building one.
            startServicesComponent = component
        }

        /**
         * Sets [WatchersComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setWatchersComponent(component: WatchersComponent?) {
            // A non-null value makes getWatchersComponent return it instead of building one.
            watchersComponent = component
        }

        /**
         * Sets [WebSSOComponent].
         *
         * @param component the component, or null to clear it
         */
        fun setWebSSOComponent(component: WebSSOComponent?) {
            // A non-null value makes getWebSSOComponent return it instead of building one, and
            // null re-enables the lazy build.
            webSSOComponent = component
        }
    }
}
