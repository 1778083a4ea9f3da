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
    fun getActivityComponent(): ActivityComponent?

    /**
     * Dagger component that provides access to the "About application" screen.
     */
    fun getAboutAppComponent(): AboutAppComponent?

    /**
     * Clears [AboutAppComponent].
     */
    fun clearAboutAppComponent()

    /**
     * Dagger component that provides access to the Main screen.
     */
    fun getMainComponent(): MainComponent?

    /**
     * Clears [MainComponent].
     */
    fun clearMainComponent()

    /**
     * Dagger component that provides access to the Favorite screen.
     */
    fun getFavoriteComponent(): FavoriteComponent?

    /**
     * Clears [FavoriteComponent].
     */
    fun clearFavoriteComponent()

    /**
     * Dagger component that provides access to "More" screen.
     */
    fun getMoreComponent(): MoreComponent?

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
    fun getSettingsComponent(): SettingsComponent?

    /**
     * Clears [SettingsComponent].
     */
    fun clearSettingsComponent()

    /**
     * Dagger component that provides access to the profile screen.
     */
    fun getProfileComponent(): ProfileComponent?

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
    fun getContactComponent(): ContactComponent?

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
    fun getUsersComponent(): UsersComponent?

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
    fun getPathHistoryComponent(): PathHistoryComponent?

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
    fun getProfileEditComponent(): ProfileEditComponent?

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
    fun getSosDialogComponent(): SosDialogComponent?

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
    fun getSplashComponent(): SplashComponent?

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
    fun getErrorComponent(): ErrorComponent?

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

    companion object : ComponentRegistry {

        private var mainComponent: MainComponent? = null
        private var favoriteComponent: FavoriteComponent? = null
        private var moreComponent: MoreComponent? = null
        private var startServicesComponent: StartServicesComponent? = null
        private var settingsComponent: SettingsComponent? = null
        private var profileComponent: ProfileComponent? = null
        private var notificationComponent: NotificationComponent? = null
        private var contactComponent: ContactComponent? = null
        private var watchersComponent: WatchersComponent? = null
        private var usersComponent: UsersComponent? = null
        private var dependantsComponent: DependantsComponent? = null
        private var pathHistoryComponent: PathHistoryComponent? = null
        private var serviceDeviceComponent: ServiceDeviceComponent? = null
        private var profileEditComponent: ProfileEditComponent? = null
        private var servicesComponent: ServicesComponent? = null
        private var gzComponent: GeozoneComponent? = null
        private var sosDialogComponent: SosDialogComponent? = null
        private var sendMessageComponent: SendMessageComponent? = null
        private var faqComponent: FaqComponent? = null
        private var activityComponent: ActivityComponent? = null
        private var webSSOComponent: WebSSOComponent? = null
        private var splashComponent: SplashComponent? = null
        private lateinit var appComponent: AppComponent
        private var powerSaveModeComponent: PowerSaveModeComponent? = null
        private var errorComponent: ErrorComponent? = null
        private var familyAccessActiveComponent: FamilyAccessActiveComponent? = null
        private var authComponent: AuthorisationComponent? = null
        private var contactsSelectComponent: ContactsSelectComponent? = null
        private var usersSelectComponent: UsersSelectComponent? = null
        var qrComponent: QrComponent? = null
        private var pinComponent: PinComponent? = null
        private var croppComponent: CroppComponent? = null
        private var securityComponent: SecurityComponent? = null
        private var queriesComponent: QueriesComponent? = null
        private var addressesComponent: AddressesComponent? = null
        private var userComponent: UserComponent? = null
        private var userSettingComponent: UserSettingComponent? = null
        private var callsComponent: CallsComponent? = null
        private var contactNumbersComponent: ContactNumbersComponent? = null
        private var supportComponent: SupportComponent? = null
        private var gzCompleteComponent: GzCompleteComponent? = null
        private var legacyPathsComponent: LegacyPathsComponent? = null
        var familyAccessComponent: FamilyAccessComponent? = null
        var familyInviteComponent: FamilyInviteComponent? = null
        var serviceConnectedComponent: ServiceConnectedComponent? = null
        private var aboutAppComponent: AboutAppComponent? = null

        override fun clearAboutAppComponent() {
            setAboutAppComponent(null)
        }

        override fun clearContactComponent() {
            setContactComponent(null)
        }

        override fun clearDependantsComponent() {
            setDependantsComponent(null)
        }

        override fun clearErrorComponent() {
            setErrorComponent(null)
        }

        override fun clearFamilyAccessActiveComponent() {
            setFamilyAccessActiveComponent(null)
        }

        override fun clearFaqComponent() {
            setFaqComponent(null)
        }

        override fun clearFavoriteComponent() {
            setFavoriteComponent(null)
        }

        override fun clearGzComponent() {
            setGzComponent(null)
        }

        override fun clearMainComponent() {
            setMainComponent(null)
        }

        override fun clearMoreComponent() {
            setMoreComponent(null)
        }

        override fun clearNotificationComponent() {
            setNotificationComponent(null)
        }

        override fun clearPathHistoryComponent() {
            setPathHistoryComponent(null)
        }

        override fun clearPowerSaveModeComponent() {
            setPowerSaveModeComponent(null)
        }

        override fun clearProfileComponent() {
            setProfileComponent(null)
        }

        override fun clearProfileEditComponent() {
            setProfileEditComponent(null)
        }

        override fun clearSendMessageComponent() {
            setSendMessageComponent(null)
        }

        override fun clearServiceDeviceComponent() {
            setServiceDeviceComponent(null)
        }

        override fun clearServicesComponent() {
            setServicesComponent(null)
        }

        override fun clearSettingsComponent() {
            setSettingsComponent(null)
        }

        override fun clearSosComponent() {
            setSosDialogComponent(null)
        }

        override fun clearSplashComponent() {
            setSplashComponent(null)
        }

        override fun clearStartServicesComponent() {
            setStartServicesComponent(null)
        }

        override fun clearUsersComponent() {
            setUsersComponent(null)
        }

        override fun clearWatchersComponent() {
            setWatchersComponent(null)
        }

        override fun clearWebSSOComponent() {
            setWebSSOComponent(null)
        }

        override fun getAboutAppComponent(): AboutAppComponent? {
            if (aboutAppComponent == null) {
                aboutAppComponent = getActivityComponent()?.addAboutAppComponent(AboutAppModule())
            }
            return aboutAppComponent
        }

        override fun getActivityComponent(): ActivityComponent? {
            if (activityComponent == null) {
                activityComponent = (getAppComponent() as DaggerAppComponent).addActivityComponent()
            }
            return activityComponent
        }

        fun getAddressesComponent(): AddressesComponent? {
            if (addressesComponent == null) {
                addressesComponent = getActivityComponent()?.addAddressesComponent(AddressesModule())
            }
            return addressesComponent
        }

        fun getAppComponent(): AppComponent {
            return appComponent
        }

        fun getAuthComponent(): AuthorisationComponent? {
            if (authComponent == null) {
                authComponent = getActivityComponent()?.addAuthComponent(AuthorisationModule())
            }
            return authComponent
        }

        fun clearAuthComponent() {
            authComponent = null
        }

        override fun getContactComponent(): ContactComponent? {
            if (contactComponent == null) {
                contactComponent = getActivityComponent()?.addContactComponent(ContactModule())
            }
            return contactComponent
        }

        override fun getDependantsComponent(): DependantsComponent? {
            if (dependantsComponent == null) {
                dependantsComponent = getActivityComponent()?.addDependantsComponent(DependantsModule())
            }
            return dependantsComponent
        }

        override fun getErrorComponent(): ErrorComponent? {
            if (errorComponent == null) {
                errorComponent = getActivityComponent()?.addErrorComponent(ErrorModule())
            }
            return errorComponent
        }

        override fun getFamilyAccessActiveComponent(): FamilyAccessActiveComponent? {
            if (familyAccessActiveComponent == null) {
                familyAccessActiveComponent = getActivityComponent()?.addFamilyAccessActiveComponent(FamilyAccessActiveModule())
            }
            return familyAccessActiveComponent
        }

        override fun getFaqComponent(): FaqComponent? {
            if (faqComponent == null) {
                faqComponent = getActivityComponent()?.addFaqComponent()
            }
            return faqComponent
        }

        override fun getFavoriteComponent(): FavoriteComponent? {
            if (favoriteComponent == null) {
                favoriteComponent = getActivityComponent()?.addFavoriteComponent(FavoriteModule())
            }
            return favoriteComponent
        }

        override fun getGzComponent(): GeozoneComponent? {
            if (gzComponent == null) {
                gzComponent = getActivityComponent()?.addGzComponent()
            }
            return gzComponent
        }

        override fun getMainComponent(): MainComponent? {
            if (mainComponent == null) {
                mainComponent = getActivityComponent()?.addMainComponent(MainModule())
            }
            return mainComponent
        }

        override fun getMoreComponent(): MoreComponent? {
            if (moreComponent == null) {
                moreComponent = getActivityComponent()?.addMoreComponent(MoreModule())
            }
            return moreComponent
        }

        override fun getNotificationComponent(): NotificationComponent? {
            if (notificationComponent == null) {
                notificationComponent = getActivityComponent()?.addNotificationComponent()
            }
            return notificationComponent
        }

        override fun getPathHistoryComponent(): PathHistoryComponent? {
            if (pathHistoryComponent == null) {
                pathHistoryComponent = getActivityComponent()?.addPathHistoryComponent(PathHistoryModule())
            }
            return pathHistoryComponent
        }

        override fun getPowerSaveModeComponent(): PowerSaveModeComponent? {
            if (powerSaveModeComponent == null) {
                powerSaveModeComponent = getActivityComponent()?.addPowerSaveModeComponent(PowerSaveModeModule())
            }
            return powerSaveModeComponent
        }

        override fun getProfileComponent(): ProfileComponent? {
            if (profileComponent == null) {
                profileComponent = getActivityComponent()?.addProfileComponent(ProfileModule())
            }
            return profileComponent
        }

        override fun getProfileEditComponent(): ProfileEditComponent? {
            if (profileEditComponent == null) {
                profileEditComponent = getActivityComponent()?.addProfileEditComponent(ProfileEditModule())
            }
            return profileEditComponent
        }

        override fun getSendMessageComponent(): SendMessageComponent? {
            if (sendMessageComponent == null) {
                sendMessageComponent = getActivityComponent()?.addSendMessageComponent()
            }
            return sendMessageComponent
        }

        override fun getServiceDeviceComponent(): ServiceDeviceComponent? {
            if (serviceDeviceComponent == null) {
                serviceDeviceComponent = getActivityComponent()?.addServiceDeviceComponent(ServiceDeviceModule())
            }
            return serviceDeviceComponent
        }

        override fun getServicesComponent(): ServicesComponent? {
            if (servicesComponent == null) {
                servicesComponent = getActivityComponent()?.addServicesComponent()
            }
            return servicesComponent
        }

        override fun getSettingsComponent(): SettingsComponent? {
            if (settingsComponent == null) {
                settingsComponent = getActivityComponent()?.addSettingsComponent()
            }
            return settingsComponent
        }

        override fun getSosDialogComponent(): SosDialogComponent? {
            if (sosDialogComponent == null) {
                sosDialogComponent = getActivityComponent()?.addSosComponent(SosDialogModule())
            }
            return sosDialogComponent
        }

        override fun getSplashComponent(): SplashComponent? {
            if (splashComponent == null) {
                splashComponent = getActivityComponent()?.addSplashComponent()
            }
            return splashComponent
        }

        override fun getStartServicesComponent(): StartServicesComponent? {
            if (startServicesComponent == null) {
                startServicesComponent = getActivityComponent()?.addStartServicesComponent(StartServicesModule())
            }
            return startServicesComponent
        }

        fun getSupportComponent(): SupportComponent? {
            if (supportComponent == null) {
                supportComponent = getActivityComponent()?.addSupportComponent(SupportModule())
            }
            return supportComponent
        }

        override fun getUsersComponent(): UsersComponent? {
            if (usersComponent == null) {
                usersComponent = getActivityComponent()?.addUsersComponent(UsersModule())
            }
            return usersComponent
        }

        override fun getWatchersComponent(): WatchersComponent? {
            if (watchersComponent == null) {
                watchersComponent = getActivityComponent()?.addWatchersComponent(WatchersModule())
            }
            return watchersComponent
        }

        override fun getWebSSOComponent(): WebSSOComponent? {
            if (webSSOComponent == null) {
                webSSOComponent = getActivityComponent()?.addWebSSOComponent(WebSSOModule())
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
         * Sets [appComponent].
         *
         * @param appComponent App component
         */
        fun setAppComponent(appComponent: AppComponent) {
            this.appComponent = appComponent
        }

        /**
         * Clears [AboutAppComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setAboutAppComponent(component: AboutAppComponent?) {
            aboutAppComponent = null
        }

        /**
         * Clears [ActivityComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setActivityComponent(component: ActivityComponent?) {
            activityComponent = null
        }

        /**
         * Clears [AddressesComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setAddressesComponent(component: AddressesComponent?) {
            addressesComponent = null
        }

        /**
         * Clears [ContactComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setContactComponent(component: ContactComponent?) {
            contactComponent = null
        }

        /**
         * Clears [DependantsComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setDependantsComponent(component: DependantsComponent?) {
            dependantsComponent = null
        }

        /**
         * Clears [ErrorComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setErrorComponent(component: ErrorComponent?) {
            errorComponent = null
        }

        /**
         * Clears [FamilyAccessActiveComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setFamilyAccessActiveComponent(component: FamilyAccessActiveComponent?) {
            familyAccessActiveComponent = null
        }

        /**
         * Clears [FaqComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setFaqComponent(component: FaqComponent?) {
            faqComponent = null
        }

        /**
         * Clears [FavoriteComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setFavoriteComponent(component: FavoriteComponent?) {
            favoriteComponent = null
        }

        /**
         * Clears [GzCompleteComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setGzCompleteComponent(component: GzCompleteComponent?) {
            gzCompleteComponent = null
        }

        /**
         * Clears [GeozoneComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setGzComponent(component: GeozoneComponent?) {
            gzComponent = null
        }

        /**
         * Clears [MainComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setMainComponent(component: MainComponent?) {
            mainComponent = null
        }

        /**
         * Clears [MoreComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setMoreComponent(component: MoreComponent?) {
            moreComponent = null
        }

        /**
         * Clears [NotificationComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setNotificationComponent(component: NotificationComponent?) {
            notificationComponent = null
        }

        /**
         * Clears [PathHistoryComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setPathHistoryComponent(component: PathHistoryComponent?) {
            pathHistoryComponent = null
        }

        /**
         * Clears [PowerSaveModeComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setPowerSaveModeComponent(component: PowerSaveModeComponent?) {
            powerSaveModeComponent = null
        }

        /**
         * Clears [ProfileComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setProfileComponent(component: ProfileComponent?) {
            profileComponent = null
        }

        /**
         * Clears [ProfileEditComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setProfileEditComponent(component: ProfileEditComponent?) {
            profileEditComponent = null
        }

        /**
         * Clears [SendMessageComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setSendMessageComponent(component: SendMessageComponent?) {
            sendMessageComponent = null
        }

        /**
         * Clears [ServiceDeviceComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setServiceDeviceComponent(component: ServiceDeviceComponent?) {
            serviceDeviceComponent = null
        }

        /**
         * Clears [ServicesComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setServicesComponent(component: ServicesComponent?) {
            servicesComponent = null
        }

        /**
         * Clears [SettingsComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setSettingsComponent(component: SettingsComponent?) {
            settingsComponent = null
        }

        /**
         * Clears [SosDialogComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setSosDialogComponent(component: SosDialogComponent?) {
            sosDialogComponent = null
        }

        /**
         * Clears [SplashComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setSplashComponent(component: SplashComponent?) {
            splashComponent = null
        }

        /**
         * Clears [StartServicesComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setStartServicesComponent(component: StartServicesComponent?) {
            startServicesComponent = null
        }

        /**
         * Clears [SupportComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setSupportComponent(component: SupportComponent?) {
            supportComponent = null
        }

        /**
         * Clears [UsersComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setUsersComponent(component: UsersComponent?) {
            usersComponent = null
        }

        /**
         * Clears [WatchersComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setWatchersComponent(component: WatchersComponent?) {
            watchersComponent = null
        }

        /**
         * Clears [WebSSOComponent].
         *
         * @param component not stored; the component is always cleared.
         */
        fun setWebSSOComponent(component: WebSSOComponent?) {
            webSSOComponent = null
        }

        fun setContactsSelectComponent(contactsSelectComponent: ContactsSelectComponent?) {
            this.contactsSelectComponent = null
        }

        fun setUsersSelectComponent(usersSelectComponent: UsersSelectComponent?) {
            this.usersSelectComponent = null
        }

        fun setPinComponent(pinComponent: PinComponent?) {
            this.pinComponent = null
        }

        fun setCroppComponent(croppComponent: CroppComponent?) {
            this.croppComponent = null
        }

        fun setQueriesComponent(queriesComponent: QueriesComponent?) {
            this.queriesComponent = null
        }

        fun setSecurityComponent(securityComponent: SecurityComponent?) {
            this.securityComponent = null
        }

        fun setUserComponent(userComponent: UserComponent?) {
            this.userComponent = null
        }

        fun setUserSettingComponent(userSettingComponent: UserSettingComponent?) {
            this.userSettingComponent = null
        }

        fun setCallsComponent(callsComponent: CallsComponent?) {
            this.callsComponent = null
        }

        fun setContactNumbersComponent(contactNumbersComponent: ContactNumbersComponent?) {
            this.contactNumbersComponent = null
        }

        fun setLegacyPathsComponent(legacyPathsComponent: LegacyPathsComponent?) {
            this.legacyPathsComponent = null
        }
    }
}
