/*
 * Sets up the application process: attachBaseContext installs MultiDex, then onCreate stores the
 * instance, builds the app-wide Dagger component once, and starts Firebase, a Timber tree that
 * feeds Crashlytics, the global RxJava error handler, the security provider, AppsFlyer and
 * YandexMetrica, in that order. Per-screen DI components are kept in ComponentRegistry.Companion.
 * This class implements ComponentRegistry by forwarding every call to that shared object, and its
 * companion exposes the same object as static fields. getInstance() works only after onCreate has
 * stored the application.
 */
package ru.telvolin.search.presentation.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.reactivex.plugins.RxJavaPlugins
import ru.telvolin.search.presentation.di.activity.ActivityComponent
import ru.telvolin.search.presentation.di.app.AppComponent
import ru.telvolin.search.presentation.di.app.DaggerAppComponent
import ru.telvolin.search.presentation.di.presenter.aboutapp.AboutAppComponent
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationComponent
import ru.telvolin.search.presentation.di.presenter.contact.ContactComponent
import ru.telvolin.search.presentation.di.presenter.dependants.DependantsComponent
import ru.telvolin.search.presentation.di.presenter.error.ErrorComponent
import ru.telvolin.search.presentation.di.presenter.familyaccessactive.FamilyAccessActiveComponent
import ru.telvolin.search.presentation.di.presenter.faq.FaqComponent
import ru.telvolin.search.presentation.di.presenter.favorite.FavoriteComponent
import ru.telvolin.search.presentation.di.presenter.geozone.GeozoneComponent
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteComponent
import ru.telvolin.search.presentation.di.presenter.main.MainComponent
import ru.telvolin.search.presentation.di.presenter.more.MoreComponent
import ru.telvolin.search.presentation.di.presenter.notification.NotificationComponent
import ru.telvolin.search.presentation.di.presenter.pathhistory.PathHistoryComponent
import ru.telvolin.search.presentation.di.presenter.powersavemode.PowerSaveModeComponent
import ru.telvolin.search.presentation.di.presenter.profile.ProfileComponent
import ru.telvolin.search.presentation.di.presenter.profileedit.ProfileEditComponent
import ru.telvolin.search.presentation.di.presenter.sendmessage.SendMessageComponent
import ru.telvolin.search.presentation.di.presenter.servicedevice.ServiceDeviceComponent
import ru.telvolin.search.presentation.di.presenter.services.ServicesComponent
import ru.telvolin.search.presentation.di.presenter.settings.SettingsComponent
import ru.telvolin.search.presentation.di.presenter.sosdialog.SosDialogComponent
import ru.telvolin.search.presentation.di.presenter.splash.SplashComponent
import ru.telvolin.search.presentation.di.presenter.startservices.StartServicesComponent
import ru.telvolin.search.presentation.di.presenter.users.UsersComponent
import ru.telvolin.search.presentation.di.presenter.watchers.WatchersComponent
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOComponent
import timber.log.Timber

/**
 * Приложение
 */
@SuppressLint("Registered")
open class SearchApp : Application(), ComponentRegistry {

    /**
     * @see ComponentRegistry
     */
    private val delegate = ComponentRegistry.Companion

    /**
     * Устанавливаем MultiDex.
     */
    override fun attachBaseContext(base: Context) {
        // super must run first so the base context exists before MultiDex reads the APK through
        // it.
        super.attachBaseContext(base)
        // Runs before onCreate, so classes from secondary dex files can be loaded by everything
        // onCreate starts.
        MultiDex.install(this)
    }

    /**
     * Инициализация DI-компонента приложения (двойная проверка с блокировкой).
     */
    open fun initAppComponentIfNeeded() {
        // The outer check skips the lock once the component exists, so later calls cost only one
        // read.
        if (!delegate.isAppComponentInitialized()) {
            synchronized(this@SearchApp) {
                // Checked again under the lock because two threads can both pass the outer check,
                // and only the first one to enter may create the component.
                if (!delegate.isAppComponentInitialized()) {
                    // Goes through the open setAppComponent, so a subclass that overrides it
                    // decides where the built component is stored.
                    setAppComponent(
                        DaggerAppComponent.factory().create(getApplicationContext(), this@SearchApp, null)
                    )
                }
            }
        }
    }
    fun initFirebase() {
        FirebaseApp.initializeApp(applicationContext)
    }

    /**
     * Подключаем к Timber дерево, пересылающее сообщения и исключения в Crashlytics
     */
    fun initTimber() {
        // log is overridden without calling super, so messages go only to Crashlytics and not to
        // Logcat; every priority is forwarded, verbose included.
        val tree = object : Timber.DebugTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                // Only the message text is logged, without the priority or tag.
                crashlytics.log(message)
                // A throwable passed to Timber is reported to Crashlytics as a non-fatal exception
                // in addition to the log line.
                t?.let { crashlytics.recordException(it) }
            }
        }
        // Until this runs, Timber calls from anywhere in the app are dropped, because no tree is
        // planted.
        Timber.plant(tree)
    }

    /**
     * Устанавливаем глобальный обработчик ошибок RxJava
     */
    fun initializeRxJava() {
        // Handles errors that RxJava cannot deliver to a subscriber, for example after disposal;
        // they are logged through Timber instead of reaching the thread's default handler.
        RxJavaPlugins.setErrorHandler { error: Throwable? ->
            Timber.e(error)
        }
    }

    /**
     * Метод отвечающий за инициализацию AppsFlyer.
     *
     * @param application - context.
     * */
    fun initializeAppsFlyer(application: Application) {
        Timber.d("initializeAppsFlyer")
        // All four callbacks only log; the conversion and attribution data is not stored or passed
        // on.
        val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                // A null map is skipped without logging.
                data?.let { map ->
                    val conversionData = map.map {
                        "${it.key}=${it.value}"
                    }

                    // Example: a map with af_status set to Organic is logged as
                    // "[af_status=Organic]".
                    Timber.v(
                        "AppsFlyerConversionListener::onInstallConversionDataLoaded: $conversionData"
                    )
                }
            }

            override fun onConversionDataFail(error: String?) {
                // Logged at error level with no throwable, so Crashlytics receives only a log
                // line, not an exception report.
                Timber.e("AppsFlyerConversionListener::onConversionDataFail: $error")
            }

            override fun onAppOpenAttribution(data: MutableMap<String, String>) {
                // Same key=value formatting as the conversion data; this map is declared non-null,
                // so there is no null check.
                val attributionData = data.map {
                    "${it.key}=${it.value}"
                }
                Timber.v(
                    "onAppOpenAttribution: $attributionData"
                )
            }

            override fun onAttributionFailure(error: String?) {
                Timber.e(
                    "onAttributionFailure:  $error"
                )
            }
        }

        // init has to come before startTracking, which uses the key and listener registered here.
        AppsFlyerLib.getInstance().init(
            "YOUR_APPSFLYER_DEV_KEY",
            conversionListener,
            application.applicationContext
        )
        // Takes the Application itself, not its context.
        AppsFlyerLib.getInstance().startTracking(application)
    }

    /**
     * Метод отвечающий за инициализацию YandexMetrica.
     *
     * @param application - context.
     * */
    fun initializeYandexMetrica(application: Application) {
        // The config is built from the API key alone, with no further options set.
        val config = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY").build()
        // activate must run before enableActivityAutoTracking, which reports through the activated
        // library.
        YandexMetrica.activate(application.applicationContext, config)
        // Needs the Application instance because it tracks activities through application-level
        // lifecycle callbacks.
        YandexMetrica.enableActivityAutoTracking(application)
    }

    override fun onCreate() {
        super.onCreate()
        // app is lateinit, so getInstance() throws UninitializedPropertyAccessException until this
        // assignment has run.
        app = this
        initAppComponentIfNeeded()
        // Firebase is initialized before Timber's tree is planted, because that tree calls
        // FirebaseCrashlytics.getInstance on every log.
        initFirebase()
        initTimber()
        // Comes after initTimber so that errors the handler catches reach the planted tree.
        initializeRxJava()

        try {
            // Runs synchronously on the calling thread, here the main thread.
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            // Both failures are only logged, and startup goes on with the existing security
            // provider.
            Timber.e(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.e(e)
        }

        initializeAppsFlyer(this)
        initializeYandexMetrica(this)
    }

    open fun setAppComponent(component: AppComponent) {
        // Stores the component in the shared companion, where the initialized check in
        // initAppComponentIfNeeded reads it.
        delegate.appComponent = component
    }

    fun getAppComponent(): AppComponent = delegate.appComponent

    /**
     * Not part of the ComponentRegistry overrides; reads the same shared companion as delegate.
     */
    val authComponent: AuthorisationComponent?
        get() = delegate.getAuthComponent()

    fun destroyAuthComponent() {
        delegate.clearAuthComponent()
    }

    /**
     * Reads and writes ComponentRegistry.gzCompleteComponent directly, which is the same object
     * that delegate refers to, so setting null here clears it for every caller.
     */
    var gzCompleteComponent: GzCompleteComponent?
        get() = ComponentRegistry.gzCompleteComponent
        set(value) {
            ComponentRegistry.gzCompleteComponent = value
        }

    // region ComponentRegistry implementation
    override fun clearAboutAppComponent() {
        // Every member in this region forwards to delegate without adding logic, so getting or
        // clearing a component here acts on the one shared registry.
        delegate.clearAboutAppComponent()
    }

    override fun clearContactComponent() {
        delegate.clearContactComponent()
    }

    override fun clearDependantsComponent() {
        delegate.clearDependantsComponent()
    }

    override fun getDependantsComponent(): DependantsComponent? {
        return delegate.getDependantsComponent()
    }

    override val activityComponent: ActivityComponent?
        get() = delegate.activityComponent

    override val aboutAppComponent: AboutAppComponent?
        get() = delegate.aboutAppComponent

    override val contactComponent: ContactComponent?
        get() = delegate.contactComponent

    override val errorComponent: ErrorComponent?
        get() = delegate.errorComponent

    override fun getStartServicesComponent(): StartServicesComponent? {
        return delegate.getStartServicesComponent()
    }

    override val mainComponent: MainComponent?
        get() = delegate.mainComponent

    override val moreComponent: MoreComponent?
        get() = delegate.moreComponent

    override fun getNotificationComponent(): NotificationComponent? {
        return delegate.getNotificationComponent()
    }

    override val pathHistoryComponent: PathHistoryComponent?
        get() = delegate.pathHistoryComponent

    override fun getPowerSaveModeComponent(): PowerSaveModeComponent? {
        return delegate.getPowerSaveModeComponent()
    }

    override val usersComponent: UsersComponent?
        get() = delegate.usersComponent

    override fun getServiceDeviceComponent(): ServiceDeviceComponent? {
        return delegate.getServiceDeviceComponent()
    }

    override fun getServicesComponent(): ServicesComponent? {
        return delegate.getServicesComponent()
    }

    override val settingsComponent: SettingsComponent?
        get() = delegate.settingsComponent

    override fun getWatchersComponent(): WatchersComponent? {
        return delegate.getWatchersComponent()
    }

    override fun getWebSSOComponent(): WebSSOComponent? {
        return delegate.getWebSSOComponent()
    }

    override fun getSendMessageComponent(): SendMessageComponent? {
        return delegate.getSendMessageComponent()
    }

    override val sosDialogComponent: SosDialogComponent?
        get() = delegate.sosDialogComponent

    override fun clearErrorComponent() {
        delegate.clearErrorComponent()
    }

    override fun clearServiceDeviceComponent() {
        delegate.clearServiceDeviceComponent()
    }

    override fun clearFamilyAccessActiveComponent() {
        delegate.clearFamilyAccessActiveComponent()
    }

    override fun clearFavoriteComponent() {
        delegate.clearFavoriteComponent()
    }

    override val favoriteComponent: FavoriteComponent?
        get() = delegate.favoriteComponent

    override fun getFamilyAccessActiveComponent(): FamilyAccessActiveComponent? {
        return delegate.getFamilyAccessActiveComponent()
    }

    override fun getFaqComponent(): FaqComponent? {
        return delegate.getFaqComponent()
    }

    override fun getGzComponent(): GeozoneComponent? {
        return delegate.getGzComponent()
    }

    override val profileComponent: ProfileComponent?
        get() = delegate.profileComponent

    override val profileEditComponent: ProfileEditComponent?
        get() = delegate.profileEditComponent

    override val splashComponent: SplashComponent?
        get() = delegate.splashComponent

    override fun clearFaqComponent() {
        delegate.clearFaqComponent()
    }

    override fun clearGzComponent() {
        delegate.clearGzComponent()
    }

    override fun clearMainComponent() {
        delegate.clearMainComponent()
    }

    override fun clearMoreComponent() {
        delegate.clearMoreComponent()
    }

    override fun clearNotificationComponent() {
        delegate.clearNotificationComponent()
    }

    override fun clearPathHistoryComponent() {
        delegate.clearPathHistoryComponent()
    }

    override fun clearPowerSaveModeComponent() {
        delegate.clearPowerSaveModeComponent()
    }

    override fun clearProfileComponent() {
        delegate.clearProfileComponent()
    }

    override fun clearProfileEditComponent() {
        delegate.clearProfileEditComponent()
    }

    override fun clearSendMessageComponent() {
        delegate.clearSendMessageComponent()
    }

    override fun clearServicesComponent() {
        delegate.clearServicesComponent()
    }

    override fun clearSettingsComponent() {
        delegate.clearSettingsComponent()
    }

    override fun clearSosComponent() {
        delegate.clearSosComponent()
    }

    override fun clearSplashComponent() {
        delegate.clearSplashComponent()
    }

    override fun clearStartServicesComponent() {
        delegate.clearStartServicesComponent()
    }

    override fun clearUsersComponent() {
        delegate.clearUsersComponent()
    }

    override fun clearWatchersComponent() {
        delegate.clearWatchersComponent()
    }

    override fun clearWebSSOComponent() {
        delegate.clearWebSSOComponent()
    }

    companion object {
        @JvmField
        val instance = ComponentRegistry.Companion

        /**
         * Set only in onCreate; private, so it is read through getInstance().
         */
        private lateinit var app: SearchApp

        @JvmStatic
        fun getInstance(): SearchApp = app

        /**
         * Runs the block with the shared registry as its receiver, so its members can be called
         * without a qualifier; inlining removes the lambda allocation.
         */
        inline fun component(block: ComponentRegistry.Companion.() -> Unit) = sInstance.block()

        /**
         * The getter reads sInstance on each access, so it depends on no order of initialization
         * inside this companion.
         */
        val supportComponent
            get() = sInstance.supportComponent

        init {
            // Runs once, when the SearchApp class is initialized, which is before onCreate.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
        }

        /**
         * @see ComponentRegistry
         */
        @JvmField
        val sInstance: ComponentRegistry.Companion = ComponentRegistry.Companion
    }
    // endregion
}
