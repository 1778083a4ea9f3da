/*
 * Hosts every screen of the app in one activity: fragments are swapped in a single container by a
 * Cicerone navigator, and all of them share one toolbar, search view, progress bar and bottom
 * navigation bar. onCreate caches screen metrics in ScreenUtil and builds these shared views.
 * onStart registers the event bus and broadcast receivers, decides whether a return to the app
 * goes to splash or PIN, and starts a one-minute badge timer. onStop undoes those registrations
 * and records the stop time that the next onStart measures against. Most state lives in the
 * injected MainPresenter, whose viewState calls come back to this activity's MainView methods.
 * onPrepareFragment applies each fragment's settings to the shared views.
 */
package ru.telvolin.search.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.PorterDuff
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.arellomobile.mvp.MvpAppCompatActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.patloew.rxlocation.RxLocation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.data.repositories.OnRepositoryUpdatedEvent
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.getDp
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.isVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.receivers.ConnectivityChangeReceiver
import ru.telvolin.search.presentation.receivers.FcmReceiver
import ru.telvolin.search.presentation.screens.OnLocationChangedEvent
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.AnalyticsScreenNameMap
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps
import ru.telvolin.search.presentation.screens.contacts.ContactsFragment
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentContainer
import ru.telvolin.search.presentation.screens.core.RootScreen
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.more.MoreFragment
import ru.telvolin.search.presentation.services.MonitoringWorker
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.utils.RxLocationUtil
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder

import timber.log.Timber

/**
 * Implements MainView so that presenter.viewState calls land here, and FragmentContainer so that
 * fragments can hand their settings to onPrepareFragment.
 */
class MainActivity : MvpAppCompatActivity(), MainView, FragmentManager.OnBackStackChangedListener,
    FragmentContainer {

    // Components
    lateinit var toolbar: Toolbar
    /**
     * onCreate hides the action bar's built-in title, so onTitleChanged writes the title into this
     * view instead.
     */
    lateinit var toolbarTitle: TextView
    lateinit var search_view: MaterialSearchView // Библиотека отвественная за поиск
    lateinit var navigationBar: BottomNavigationView
    lateinit var progressBar: ContentLoadingProgressBar

    // Variables
    var firstBackPressTime: Date? = null
    /**
     * Set from the presenter's PIN flag in onCreate and read in onPause.
     */
    var isWindowSecure: Boolean = false

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var presenter: MainPresenter

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Show and hide both lock on the progress bar view itself, so concurrent calls run one at a
     * time.
     */
    override fun hideProgressBar() {
        synchronized(progressBar) {
            progressBar.hide()
        }
    }

    override fun showProgressBar() {
        synchronized(progressBar) {
            progressBar.show()
        }
    }

    /**
     * Created on first use, which is its LocalBroadcastManager registration in onStart. Its
     * callback is given this activity.
     */
    internal val fcmReceiver: FcmReceiver by lazy {
        FcmReceiver(MainActivityFcmReceiverClosure2x1(FcmReceiverFunction(this)))
    }

    /**
     * isEnabled doubles as the shown/hidden flag, so repeated hide calls do not restart the
     * animation. The bar slides down by 56dp over 200 ms but stays laid out.
     */
    override fun hideNavigationBar() {
        if (navigationBar.isEnabled) {
            navigationBar.isEnabled = false
            navigationBar.clearAnimation()
            navigationBar.animate()?.translationY(ScreenUtil.m56dp.toFloat())?.setDuration(200)
        }
    }

    /**
     * Mirrors hideNavigationBar: it acts only while the bar is disabled and slides it back to
     * translation 0.
     */
    override fun showNavigationBar() {
        if (!navigationBar.isEnabled) {
            navigationBar.isEnabled = true
            navigationBar.clearAnimation()
            navigationBar.animate()?.translationY(0f)?.setDuration(200)
        }
    }

    /**
     * Starts at most one location stream. Nothing happens while the GPS provider is off or while
     * the presenter already holds a disposable, so callers may repeat the call.
     * presenter.locationRequest must already be set, which onCreate does.
     */
    override fun startLocationListener() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (presenter.locationDisposable == null) {
                val context = presenter.context
                val locationRequest = presenter.locationRequest!!
                val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                // With Google Play services available, RxLocation supplies updates; otherwise an
                // Observable built from RxLocationUtil is used. Either way each update passes
                // LocationFilter, is seen by LocationUpdateConsumer, and reaches
                // onLocationReceived on the main thread. Errors go to LocationErrorHandler.
                presenter.locationDisposable = when {
                    availability == ConnectionResult.SUCCESS -> RxLocation(context).location().updates(locationRequest)
                    else -> Observable.create(RxLocationUtil(context, locationRequest))
                }.filter(LocationFilter(presenter))
                    .doOnNext(LocationUpdateConsumer(presenter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        presenter.viewState::onLocationReceived,
                        LocationErrorHandler
                    )
            }
        }
    }

    /**
     * Clearing the reference matters: startLocationListener subscribes only while it is null.
     */
    override fun stopLocationListener() {
        presenter.locationDisposable?.dispose()
        presenter.locationDisposable = null
    }

    override fun startMonitoring() {
        MonitoringWorker.enqueuePeriodicWork(applicationContext)
    }

    override fun setSecure(secure: Boolean) {
        isWindowSecure = secure
    }

    override fun onTitleChanged(title: CharSequence) {
        Timber.d("onTitleChanged: $title")
        toolbarTitle.text = title
    }

    /**
     * True in STARTED and RESUMED, that is, between onStart and onStop, which is when the event
     * bus and receivers are registered.
     */
    fun isStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * Events are posted only while started, matching the EventBus registration done in onStart and
     * undone in onStop.
     */
    override fun onLocationReceived(location: Location) {
        if (isStarted()) {
            EventBus.getDefault().post(OnLocationChangedEvent(location))
        }
    }

    /**
     * Order matters here. Injection comes first because presenter is read a few lines below, and
     * the theme is set before super.onCreate so the window is built with it.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentRegistry.activityComponent?.inject(this)
        setTheme(R.style.AppTheme)
        // Passing null means no saved fragment state is restored. After recreation the container
        // is empty, and onStart takes the initial-start path.
        super.onCreate(null)
        // Any throwable from reading ANDROID_ID yields a null id, which is stored as is.
        val androidId = try {
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        } catch (t: Throwable) {
            null
        }
        presenter.viewState.setSecure(presenter.isPinEnabled)

        presenter.globalData.resetUpdating()
        presenter.watchers.resetUpdating()
        presenter.notifications.resetUpdating()

        presenter.localData.androidId = androidId
        presenter.analytics.setupAnalytics()

        // Asks for high-accuracy updates every 5000 ms, delivered only after a move of at least 1
        // metre. startLocationListener reuses this request object.
        val locationRequest = LocationRequest()
        locationRequest.smallestDisplacement = 1f
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 5000
        presenter.locationRequest = locationRequest

        // Installs a VM policy built with no detections, replacing whatever policy was active
        // before.
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .build()
        )

        // Status bar height
        val resourceId: Int = applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform dimen is absent, which leaves the earlier
        // height in place.
        if (resourceId > 0) {
            ScreenUtil.mStatusbarHeight = applicationContext.resources.getDimensionPixelSize(resourceId)
        }

        // Actionbar height
        val tv = TypedValue()
        // actionBarSize is a dimension attribute, so it is converted with the current density. For
        // example, 56dp at density 3.0 gives 168 px.
        if (applicationContext.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            ScreenUtil.mActionbarHeight = TypedValue.complexToDimensionPixelSize(
                tv.data,
                applicationContext.resources.displayMetrics
            )
        }

        // Screen size
        val wm = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        // getRealMetrics includes system decorations such as the navigation bar. The getMetrics
        // call below reuses dm and reports only the usable area.
        wm.defaultDisplay.getRealMetrics(dm)
        ScreenUtil.mScreenHeight = dm.heightPixels
        ScreenUtil.mScreenWidth = dm.widthPixels

        wm.defaultDisplay.getMetrics(dm)
        // Example: a usable height of 2154 px minus a 72 px status bar and a 168 px action bar
        // leaves 1914 px for fragments.
        ScreenUtil.mFragmentHeight = dm.heightPixels - ScreenUtil.mStatusbarHeight - ScreenUtil.mActionbarHeight

        // Pixel sizes for common dp values are computed once here and read by other views through
        // ScreenUtil, so they are valid only after this point.
        ScreenUtil.m1dp = ScreenUtil.getPxFromDp(applicationContext, 1)
        ScreenUtil.m2dp = ScreenUtil.getPxFromDp(applicationContext, 2)
        ScreenUtil.m4dp = ScreenUtil.getPxFromDp(applicationContext, 4)
        ScreenUtil.m5dp = ScreenUtil.getPxFromDp(applicationContext, 5)
        ScreenUtil.m6dp = ScreenUtil.getPxFromDp(applicationContext, 6)
        ScreenUtil.m8dp = ScreenUtil.getPxFromDp(applicationContext, 8)
        ScreenUtil.m12dp = ScreenUtil.getPxFromDp(applicationContext, 12)
        ScreenUtil.m14dp = ScreenUtil.getPxFromDp(applicationContext, 14)
        ScreenUtil.m18dp = ScreenUtil.getPxFromDp(applicationContext, 18)
        ScreenUtil.m20dp = ScreenUtil.getPxFromDp(applicationContext, 20)
        ScreenUtil.m24dp = ScreenUtil.getPxFromDp(applicationContext, 24)
        ScreenUtil.m36dp = ScreenUtil.getPxFromDp(applicationContext, 36)
        ScreenUtil.m42dp = ScreenUtil.getPxFromDp(applicationContext, 42)
        ScreenUtil.m48dp = ScreenUtil.getPxFromDp(applicationContext, 48)
        ScreenUtil.m50dp = ScreenUtil.getPxFromDp(applicationContext, 50)
        ScreenUtil.m56dp = ScreenUtil.getPxFromDp(applicationContext, 56)
        ScreenUtil.m64dp = ScreenUtil.getPxFromDp(applicationContext, 64)
        ScreenUtil.m72dp = ScreenUtil.getPxFromDp(applicationContext, 72)
        ScreenUtil.m86dp = ScreenUtil.getPxFromDp(applicationContext, 86)
        ScreenUtil.m98dp = ScreenUtil.getPxFromDp(applicationContext, 98)

        ScreenUtil.mScaledDensity = applicationContext.resources.displayMetrics.scaledDensity

        // The layout must be inflated before any of the findViewById calls below.
        setContentView(R.layout.activity_main)

        search_view = findViewById(R.id.search_view)
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle)
        navigationBar = findViewById(R.id.bnv)
        progressBar = findViewById(R.id.progressBar)

        // MIUI dark status bar text color
        val clazz = window.javaClass
        // Reflection on a vendor-specific window class sets a flag for dark status-bar text. Where
        // that class or method does not exist, the exception is ignored.
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.java, Int::class.java)
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
        } catch (e: Exception) {
        }

        // The toolbar becomes the action bar, with an up arrow and no built-in title. The arrow
        // follows the same path as the system back button until onPrepareFragment installs a
        // different listener.
        delegate.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        /*
        Search view setup
         */

        search_view.setSuggestionBackground(ContextCompat.getDrawable(baseContext, R.color.colorBackground))
        search_view.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.colorBackground))
        // If loading the close icon throws NotFoundException, VectorDrawableCompat loads it
        // instead. Either way it is tinted with ColorUtil.mainColor.
        var closeIcon = try {
            ContextCompat.getDrawable(applicationContext, R.drawable.ic_close)
        } catch (e: Resources.NotFoundException) {
            VectorDrawableCompat.create(
                applicationContext.resources,
                R.drawable.ic_close,
                null
            )
        }
        closeIcon?.setColorFilter(ColorUtil.mainColor, PorterDuff.Mode.SRC_IN)
        search_view.setCloseIcon(closeIcon)


        /*
        Progress bar setup
         */

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only before Lollipop, the indeterminate drawable is tinted with colorPrimary by
            // wrapping, tinting and unwrapping it.
            val progressBarImage = DrawableCompat.wrap(progressBar.indeterminateDrawable)
            DrawableCompat.setTint(
                progressBarImage,
                ContextCompat.getColor(applicationContext, R.color.colorPrimary)
            )
            progressBar.indeterminateDrawable = DrawableCompat.unwrap(progressBarImage)
        }

        /*
        Put lock on center
         */

        val padding = (ScreenUtil.mScreenWidth - ScreenUtil.m56dp) / 2
        // Equal padding centres the 56dp lock horizontally. On a 1080 px wide screen where 56dp is
        // 168 px, each side gets (1080 - 168) / 2 = 456 px. bringToFront keeps the lock above the
        // container, and while it is visible onBackPressed ignores back.
        findViewById<FrameLayout>(R.id.viewLock).setPadding(padding, padding, padding, padding)
        findViewById<FrameLayout>(R.id.viewLock).bringToFront()


        /*
        Navigation bar setup
         */

        val menuView: BottomNavigationMenuView = navigationBar.getChildAt(0) as BottomNavigationMenuView

        // Each tab routes only when its fragment is not already current, and the tap is logged
        // with the screen name of the fragment being left. Returning true keeps the tapped item
        // selected in every case.
        navigationBar.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.action_main -> {
                    if (getCurrentFragment() !is MainFragment) {
                        (getCurrentFragment() as? BaseFragment)?.let {
                            analytics.logOnMainMenuTapEvent(AnalyticsScreenNameMap.getNameFor(it::class.java), Analytics.MainMenuItems.MAP)
                        }
                        presenter.routeToMainFragment()
                    }
                }
                R.id.action_contacts -> {
                    if (getCurrentFragment() !is ContactsFragment) {
                        (getCurrentFragment() as? BaseFragment)?.let {
                            analytics.logOnMainMenuTapEvent(AnalyticsScreenNameMap.getNameFor(it::class.java), Analytics.MainMenuItems.CONTACTS)
                        }
                        // newRootScreen drops the current chain and makes Contacts the only
                        // screen; More below works the same way.
                        presenter.router.newRootScreen(Screens.Contacts())
                    }
                }
                R.id.action_more -> if (getCurrentFragment() !is MoreFragment) {
                    (getCurrentFragment() as? BaseFragment)?.let {
                        analytics.logOnMainMenuTapEvent(AnalyticsScreenNameMap.getNameFor(it::class.java), Analytics.MainMenuItems.MORE)
                    }
                    presenter.router.newRootScreen(Screens.More())
                }
            }
            return@setOnNavigationItemSelectedListener true
        }

        // The badge layout is inflated without attaching, then added to the second menu item,
        // index 1. refreshNavigationContacts looks up its views by id in that same item, so the
        // menu order and this index must stay in step.
        val activeBadgeView: View =
            LayoutInflater.from(this).inflate(
                R.layout.item_navigation_menu_badge,
                menuView,
                false
            )
        val navBadge = menuView.getChildAt(1) as BottomNavigationItemView
        navBadge.addView(activeBadgeView)
    }

    override fun onDestroy() {
        // Clears the shared activity component; the next onCreate injects only if something has
        // set it again.
        ComponentRegistry.activityComponent = null
        super.onDestroy()
    }

    /**
     * Returns the fragment in R.id.container, or null when the container is empty.
     */
    fun getCurrentFragment() = this.supportFragmentManager.findFragmentById(R.id.container)

    override fun onBackStackChanged() {}

    /**
     * The navigator is attached here and removed in onPause, so navigation commands apply only
     * while fragments are resumed. An empty container is then refilled.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
        ensureFragmentContainerNotEmpty()
    }

    /**
     * Ensure that container is not empty, otherwise route to fail-safe (Root screen)
     */
    fun ensureFragmentContainerNotEmpty() {
        // Once state is saved, fragment transactions cannot run, so the check is skipped; the next
        // onResumeFragments repeats it.
        if (this.supportFragmentManager.isStateSaved) return

        with(this.supportFragmentManager) {
            // Pending commits run first so that a fragment that is only queued is not taken for an
            // empty container.
            executePendingTransactions()

            if (getCurrentFragment() == null) {
                Timber.e("Fragment container is empty, routing to fail-safe root")
                presenter.createNavigation()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Handle for MainActivity events from other classes
        EventBus.getDefault().register(this)

        supportFragmentManager.addOnBackStackChangedListener(this)

        // Connectivity manager
        registerReceiver(connectivityChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // FcmReceiver
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                fcmReceiver,
                IntentFilter("ru.telvolin.search.presentation.receivers.FcmReceiver.ACTION_BILLING_SERVICE_DEACTIVATED")
            )

        // An empty container means a cold start or a recreated activity, since onCreate discards
        // saved state. In that case navigation is built from scratch.
        val initialStart = getCurrentFragment() == null
        Timber.d("onStart(isInitialStart=$initialStart)")

        // Saved on every start; saveStopDate in onStop is its counterpart.
        presenter.localData.saveStartDate()

        presenter.viewState.startMonitoring()

        /*
         * После возврата в приложение: переход на SPLASH, а при истёкшем автовыходе с включённым пином — и на PIN
         */

        if (initialStart) presenter.createNavigation()
        else {
            // timer is true only for an activated user who was away longer than
            // presenter.timeSplash seconds. The time away is measured from the stop date saved in
            // onStop.
            val timer = presenter.isActivated() && DateTimeUtil.getDifferenceInSeconds(presenter.localData.stopDate) > presenter.timeSplash
            when {
                // With PIN on, an expired auto-logout also pushes the PIN screen. With autoLogout
                // = 5 the limit is 300000 ms, so an absence of 400000 ms gives Splash then Pin,
                // while 200000 ms gives only Splash. Without PIN, the timer alone opens Splash;
                // otherwise the current screen stays.
                presenter.isPinEnabled -> if (timer) when {
                    presenter.mobileAppSettings.let { settings ->
                        settings != null && settings.isAutoLogoutEnabled &&
                                TimeUnit.MINUTES.toMillis(settings.autoLogout.toLong()) <
                                DateTimeUtil.getNowDate().time - presenter.localData.stopDate.time
                    } -> {
                        presenter.router.newChain(Screens.Splash(), Screens.Pin())
                    }
                    else -> presenter.router.navigateTo(Screens.Splash())
                }
                timer -> presenter.router.navigateTo(Screens.Splash())
            }

        }

        // Setup timer
        presenter.refreshBadges = Observable.interval(60, TimeUnit.SECONDS)
            .filter(OnStartFilter(presenter))
            .flatMap(OnStartFlatMap(presenter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = OnStartConsumer(presenter),
                onError = OnStartErrorHandler
            ).also { presenter.disposeOnDetach(it) }

        // The counter grows by one on every onStart, including returns from the background. It is
        // passed with the cached polls to registerTnps.
        presenter.tnpsDataSource.tnpsAppStartedCounter++
        presenter.viewState.registerTnps(
            presenter.tnps,
            presenter.localData.androidId,
            presenter.tnpsDataSource.tnpsAppStartedCounter,
            presenter.tnpsDataSource.getTnpsCachedPolls()
        )
        // Refreshes the badge at once instead of waiting for the first timer tick or repository
        // event.
        refreshNavigationContacts()
    }

    /**
     * Показать количество watchers из репозитория на бейдже нижней навигационной панели
     */
    fun refreshNavigationContacts() {
        // Skipped while not started; onStart calls it again on the way back.
        if (isStarted()) {
            val menuView: BottomNavigationMenuView = navigationBar.getChildAt(0) as BottomNavigationMenuView
            val navBadge = menuView.getChildAt(1) as BottomNavigationItemView
            val flBadge = navBadge.findViewById<View>(R.id.flNavigationBadge)
            val tvBadge = navBadge.findViewById<TextView>(R.id.tvNavigationBadge)
            if (presenter.isActivated()) {
                // Counts watchers in the three pending statuses. For example, 2 sent for approval,
                // 1 unapproved and 0 new show 3. A total of 0, or a user who is not activated,
                // hides the badge.
                val count = presenter.watchers.getByStatus(StatusEnum.SENT_FOR_APPROVAL).size +
                        presenter.watchers.getByStatus(StatusEnum.UNAPPROVED).size +
                        presenter.watchers.getByStatus(StatusEnum.NEW).size
                if (count == 0) flBadge.hide()
                else {
                    flBadge.show()
                    tvBadge.text = count.toString()
                }
            } else {
                flBadge.hide()
            }
        }
    }

    override fun onRefreshBages() {
        refreshNavigationContacts()
    }

    /**
     * Registered for CONNECTIVITY_ACTION in onStart and unregistered in onStop.
     */
    val connectivityChangeReceiver: ConnectivityChangeReceiver = ConnectivityChangeReceiver()

    /**
     * The first case that applies handles back. An open search is closed, and a visible lock view
     * swallows the press. A BaseFragment may consume it; otherwise a back stack deeper than one
     * finishes through the presenter with false. A root screen needs a second press, and any other
     * screen returns to the main fragment.
     */
    override fun onBackPressed() {
        ConfigDao.hide(this)
        if (search_view.isSearchOpen) search_view.closeSearch()
        else if (findViewById<FrameLayout>(R.id.viewLock).isVisible()) {}
        else if ((getCurrentFragment() as? BaseFragment)?.let {
                // A fragment that is not resumed counts as having consumed the press, and one
                // without an activity as not. Otherwise its own onAfterBackPressed decides. After
                // a consumed press the container is checked, in case it was left empty.
                if (!it.isResumed) true
                else if (it.activity == null) false
                else it.onAfterBackPressed()
            } == true) this.ensureFragmentContainerNotEmpty()
        else if (this.supportFragmentManager.backStackEntryCount > 1) presenter.finish(false)
        else if (getCurrentFragment() is RootScreen) {
            // Two presses within 1500 ms finish with true. A second press 1200 ms after the first
            // exits, while one at 2000 ms restarts the window and shows the toast again.
            this.firstBackPressTime.let { time ->
                if (time != null && Calendar.getInstance().timeInMillis - time.time <= 1500)
                    presenter.finish(true)
                else {
                    this.firstBackPressTime = DateTimeUtil.getNowDate()
                    Toast.makeText(this, R.string.exit_on_next_back_press, Toast.LENGTH_SHORT).show()
                }
            }
        } else presenter.routeToMainFragment()
    }

    override fun onPause() {
        // FLAG_SECURE is added just before the window leaves the foreground and cleared in
        // onResume, so the recent-apps preview shows no content while PIN is on.
        if (isWindowSecure) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Detaching here means navigation commands are not applied while paused; onResumeFragments
        // attaches the navigator again.
        navigatorHolder.removeNavigator()

        // TNPS is used only on KITKAT and newer, in every method that touches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            presenter.tnps.onPause()
        }

        super.onPause()
    }

    override fun onResume() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        super.onResume()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The owner's msisdn, when known, is sent before TNPS resumes.
            presenter.globalData.ownerUser?.msisdn?.let { msisdn -> presenter.tnps.sendMsisdn(msisdn) }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            presenter.tnps.onResume()
        }
    }

    override fun onStop() {
        // Handle for MainActivity events from other classes
        EventBus.getDefault().unregister(this)

        // These calls mirror the registrations in onStart, so each receiver is registered at most
        // once per started period.
        unregisterReceiver(connectivityChangeReceiver)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver)

        // The next onStart measures the time away from this stop date.
        presenter.localData.saveStopDate()

        // Stops the badge timer from onStart. Its first tick fires 60 s after start, and each tick
        // passes OnStartFilter and OnStartFlatMap before OnStartConsumer runs on the main thread.
        // The timer is also disposed when the presenter detaches.
        presenter.refreshBadges?.dispose()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            presenter.tnps.commit(StopTnpsCallback(presenter))
        }

        super.onStop()
    }


    /**
     * Обновить бейдж навигации при обновлении репозитория подписок или наблюдателей
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnRepositoryUpdatedEvent) {
        // An update to either repository refreshes the same badge, and other repositories are
        // ignored. The handler runs on the main thread because it touches views.
        if (event.repositoryClass == Subscriptions::class.java) {
            refreshNavigationContacts()
        } else if (event.repositoryClass == Watchers::class.java) {
            refreshNavigationContacts()
        }
    }

    /**
     * Results are forwarded to whichever fragment is in the container at that moment, after the
     * framework's own dispatch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getCurrentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        getCurrentFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent lets later getIntent calls see the latest one instead of the
        // launch intent.
        setIntent(intent)
    }
    /**
     * Created during construction, before onCreate. navigatorHolder holds it only while fragments
     * are resumed.
     */
    val navigator: Navigator = MainNavigator(this)

    /**
     * Stops the refresh animation only when the main screen is showing and its selected user has
     * the same id as the contact whose timer ended.
     */
    override fun refreshTimerEnd(contactInfo: ContactInfo) {
        val currentFragment = getCurrentFragment()
        if (currentFragment is MainFragment) {
            if (contactInfo.id == currentFragment.presenter.selectedUser?.id) {
                currentFragment.stopRefreshAnimation(true)
            }
        }
    }

    /**
     * Registration runs on every start. Each received poll is pushed to the cache, and then the
     * next cached poll, if any, is opened in a TNPS browser screen.
     */
    override fun registerTnps(tnps: Tnps, androidId: String?, appStartedCounter: Long, cachedPolls: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tnps.register(applicationContext, true, { poll: String ->
                // Cache the received poll and open the next cached one
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    presenter.tnps.pushPollToCache(poll)
                    presenter.tnps.popCachedPoll()?.let { presenter.router.navigateTo(Screens.TnpsBrowser(it)) }
                }
            }, MainActivityRegisterTnpsClosure2(androidId, appStartedCounter, cachedPolls))
        }
    }

    /**
     * Applies a fragment's settings to the shared views in order: window fullscreen flags, app bar
     * elevation, progress bar top margin, toolbar icon and mode, bottom bar mode, and finally the
     * title.
     */
    override fun onPrepareFragment(fragment: BaseFragment) {
        Timber.d("onPrepareFragment: ${fragment::class.java.simpleName} [${fragment.title}]")

        val prepare = fragment.fragmentSettings

        // Fullscreen is honoured only above KITKAT. Otherwise FLAG_FORCE_NOT_FULLSCREEN keeps the
        // status bar shown.
        if (prepare.fullScreen && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }

        val elevation = if (prepare.showElevation) getDp(4) else getDp(0)
        // Elevation is 4dp or 0 and is written only when it differs from the current value.
        if (ViewCompat.getElevation(findViewById<AppBarLayout>(R.id.app_bar)) != elevation.toFloat())
            ViewCompat.setElevation(findViewById<AppBarLayout>(R.id.app_bar), elevation.toFloat())

        progressBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = prepare.progressBarState.topMargin
        }

        // A null icon clears the navigation icon instead of keeping the previous fragment's icon.
        prepare.toolbarState.navigationIcon?.let {
            toolbar.setNavigationIcon(it)
        } ?: run {
            toolbar.navigationIcon = null
        }

        // Toolbar visibility and navigation click handling by toolbar state
        when (prepare.toolbarState.ordinal) {
            // Ordinal 0 hides the app bar. Ordinal 1 shows it with no navigation listener, so the
            // up arrow does nothing. Ordinals 2 and 3 attach NavigationClickListener with 0 or 1.
            // Every case replaces the onBackPressed listener set in onCreate.
            0 -> {
                findViewById<AppBarLayout>(R.id.app_bar)?.hide()
                toolbar.setNavigationOnClickListener(null)
            }
            1 -> {
                findViewById<AppBarLayout>(R.id.app_bar)?.show()
                toolbar.setNavigationOnClickListener(null)
            }
            2 -> {
                findViewById<AppBarLayout>(R.id.app_bar)?.show()
                toolbar.setNavigationOnClickListener(MainActivityClosure(0, this))
            }
            3 -> {
                findViewById<AppBarLayout>(R.id.app_bar)?.show()
                toolbar.setNavigationOnClickListener(MainActivityClosure(1, this))
            }
        }

        // Bottom navigation visibility and selected item by navigation bar state
        when (prepare.navigationBarState.ordinal) {
            // Ordinal 0 slides the bar away but leaves it shown. Ordinals 1 to 3 slide it in and
            // check the main, contacts or more item. Ordinal 4 slides it away and also conceals
            // it.
            0 -> {
                hideNavigationBar()
                navigationBar.show()
            }
            1, 2, 3 -> {
                showNavigationBar()
                navigationBar.show()
                val itemId = when (prepare.navigationBarState.ordinal) {
                    1 -> R.id.action_main
                    2 -> R.id.action_contacts
                    3 -> R.id.action_more
                    else -> 0
                }
                // findItem(0) finds nothing, so the fallback id leaves the checked item unchanged.
                navigationBar.menu.findItem(itemId)?.isChecked = true
            }
            4 -> {
                hideNavigationBar()
                navigationBar.conceal()
            }
        }

        // The title is set last, from the fragment, through the same method the framework calls
        // when the activity title changes.
        onTitleChanged(fragment.title)
    }
}
