/*
 * Runs the main map screen: a WebView map driven by `javascript:` URLs, floating map buttons, a
 * row of favorite-contact avatars and a bottom-sheet contact card. On attach it injects
 * `MainFragmentPresenter` and `MapClient` from `ComponentRegistry`. Lifecycle, click, permission
 * and JavaScript-bridge callbacks are forwarded to the presenter, which calls back through
 * `MainFragmentView` methods such as `bindContactCard`, `bindFavorites` and `bindFeatureConfig`.
 * Map commands go straight to the WebView once the map is ready and are otherwise queued with
 * `presenter.addCommand`; `onCommandDone` from the page pulls the next one. The flags `isHideAll`
 * and `isFavoriteListExpanded`, `featureConfigState` and the bottom-sheet state together decide
 * which controls are visible.
 */
package ru.telvolin.search.presentation.screens.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonArray

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.models.location.DetectionTechnologyEnum
import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.locations.OnLocationUpdatedEvent
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.dialogs.LocationDialog
import ru.telvolin.search.presentation.dialogs.RatingDialog
import ru.telvolin.search.presentation.extensions.HideAnimation
import ru.telvolin.search.presentation.extensions.concealAnimation
import ru.telvolin.search.presentation.extensions.dp
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.extensions.showAnimation
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.tnps.TnpsEvents
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.screens.core.RootScreen
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.utils.DeviceUtil
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.utils.UserStringUtil
import ru.telvolin.search.presentation.widget.AvatarView

import unnamed.LightToggleClickListener

/**
 * Acts as the view of `MainFragmentPresenter` and as a root screen; map handling comes from
 * `BasicMapFragment`, which supplies `webView`, `isMapReady`, `localData`, `container` and the
 * `onAfter…` hooks overridden here.
 */
class MainFragment : BasicMapFragment(),
    MainFragmentView,
    RootScreen {

    /**
     * Request code compared in `onAfterRequestPermissionsResult` to tell a geolocation permission
     * result apart from other requests.
     */
    private val ANDROID_GEOLOCATION_PERMISSION = 100
    /**
     * Stored in `mGetLocationInitiator` by the "find me" button, so that a granted permission
     * recenters on the user or on the selected contact.
     */
    private val locationInitiator = 60001
    /**
     * Compared in `onAfterRequestPermissionsResult` so that a granted permission resumes
     * navigation by posting `AfterPermissionRunnable` when a contact is selected; nothing in this
     * class assigns it to `mGetLocationInitiator`.
     */
    private val navigationInitiator = 60002

    /**
     * Makes `presenter.onFirstStart` run only on the first `onAfterMapReady` of this fragment
     * instance; later map-ready callbacks skip it.
     */
    private var firstStart = true
    /**
     * Backed by the fragment arguments with an empty default. `onViewCreated` reads it once and
     * then clears it, so a recreated view does not select the same contact again.
     */
    var selectedUserFromArgs by fragmentArgument("")

    /**
     * Holds 0 when no geolocation request is pending, otherwise `locationInitiator` or
     * `navigationInitiator`. It is reset to 0 after a granted geolocation result has been handled.
     */
    private var mGetLocationInitiator = 0

    /**
     * Overrides the base map client property and is filled by Dagger through the setter during
     * `onAttach`.
     */
    override lateinit var mMapClient: MapClient
        @Inject set

    @Inject
    lateinit var presenter: MainFragmentPresenter

    /**
     * Avatar slots in screen order. Index i shows element i of the list given to `bindFavorites`,
     * and a slot with a null container counts as empty.
     */
    private lateinit var favUsers: List<AvatarView>
    /**
     * When false, the favorites button and avatars are neither shown nor hidden by
     * `showFabControls` and `hideFabControls`.
     */
    private var showFavorites = true
    /**
     * True when at least one avatar slot is empty, so the button that opens the favorites screen
     * should appear alongside the avatars.
     */
    private var showFavSettings = false
    /**
     * True while the user has hidden all map controls by tapping the map. It decides what map
     * taps, back presses, `onStart` and the bind methods restore.
     */
    private var isHideAll = false

    /**
     * Behavior of the contact card (`llBottom`). `STATE_HIDDEN` means no contact card is on
     * screen, and many methods branch on that.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * Never reassigned in this class, so the five-avatar layout and the "fewer than five" settings
     * rule are the branches actually taken.
     */
    private var favoriteSwitch = true
    /**
     * Whether the avatar row is open. It is toggled by the favorites button and re-applied by
     * `bindFavorites` and `showFabControls`.
     */
    private var isFavoriteListExpanded = false
    /**
     * Latest feature flags from the presenter. Until `bindFeatureConfig` runs, the default
     * instance is used, which controls geozone notification visibility.
     */
    private var featureConfigState: FeatureConfigState = FeatureConfigState()

    /**
     * Injection happens before `super.onAttach`. If the registry has no main component, the safe
     * call skips injection.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).mainComponent?.inject(this)
        super.onAttach(context)
    }

    /**
     * Releases the main component created for this screen, pairing with the injection done in
     * `onAttach`.
     */
    override fun onDetach() {
        (requireContext().applicationContext as ComponentRegistry).clearMainComponent()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    /**
     * The order matters: views and FABs are collected first, then the base `onAfterCreateView`
     * runs, then every clickable element gets this fragment as its listener, then the bottom sheet
     * is set up, and last the presenter is told the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks the avatar views that receive favorites. The first branch takes all five slots;
        // the other uses only the first three.
        favUsers = if (favoriteSwitch) {
            listOf(
                view.findViewById(R.id.avFavorite1),
                view.findViewById(R.id.avFavorite2),
                view.findViewById(R.id.avFavorite3),
                view.findViewById(R.id.avFavorite4),
                view.findViewById(R.id.avFavorite5)
            )
        } else {
            listOf(
                view.findViewById(R.id.avFavorite1),
                view.findViewById(R.id.avFavorite2),
                view.findViewById(R.id.avFavorite3))
        }
        // Assigns the base class's map WebView, which `wmMapLoadUrl` and the permission handler
        // load `javascript:` URLs into.
        webView = view.findViewById(R.id.map)

        val fab1 = view.findViewById<View>(R.id.fabMeMain)
        val fab2 = view.findViewById<View>(R.id.fabLayersMain)
        // Passes the "me" and "layers" buttons to the base class, which handles those buttons
        // itself.
        injectFabs(fab1, fab2)

        fabNotifications = view.findViewById(R.id.fabNotificationsMain)


        onAfterCreateView()

        // Views looked up with nullable types may be absent from the layout; the safe call then
        // skips the listener.
        requireView().findViewById<FloatingActionButton?>(R.id.fabFavorites)?.setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.llAddContact).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.llAddGeozone).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.createGeozone).setOnClickListener(this)
        requireView().findViewById<FloatingActionButton>(R.id.fabFavSettings).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llRateAppItemNegative).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llRateAppItemPositive).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvName).setOnClickListener(this)
        // Starts enabled. `startRefreshAnimation` disables it while a location request runs, and
        // `stopRefreshAnimation` enables it again.
        requireView().findViewById<AppCompatImageView>(R.id.ivRefresh).apply {
            isEnabled = true
            setOnClickListener(this@MainFragment)
        }
        requireView().findViewById<LinearLayout>(R.id.appNotInstalled).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivAccuracy).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView?>(R.id.ivCall)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView?>(R.id.ivPath)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivFlashLight).setOnClickListener(this)
        requireView().findViewById<Button?>(R.id.addBalance)?.setOnClickListener(this)

        requireView().findViewById<AppCompatImageView?>(R.id.ivNotification)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.layNotificationsSetup)
            ?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.llGeozones)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.llSettings)?.setOnClickListener(this)

        // The card starts hidden; only `bindContactCard` opens it. The callback object holds this
        // fragment and is detached in `onDestroyView`.
        this.bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.llBottom))
        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            setBottomSheetCallback(BottomSheetStateCallback(this@MainFragment))
        }

        // Copies the argument into a local before clearing it, so the coroutine below still
        // receives the original id (for example "42") while the stored argument becomes "".
        val localSelectedUserFromArgs = selectedUserFromArgs.toString()
        selectedUserFromArgs = ""

        // Runs on the view lifecycle, so the call is skipped if the view is destroyed before
        // reaching CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            presenter.onViewCreated(localSelectedUserFromArgs)
        }
    }

    override fun onDestroyView() {
        // Detaches the callback before the view goes away, so the behavior no longer holds a
        // reference to this fragment.
        bottomSheetBehavior.setBottomSheetCallback(null)
        super.onDestroyView()
    }

    /**
     * Once the map page is ready, draws the user's own marker without animation if location
     * permission is granted, reports the permission state to the presenter, and on the very first
     * ready event also triggers `onFirstStart`.
     */
    override fun onAfterMapReady() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val isLocationGranted = PermissionsUtil.isLocationGranted(context)
            if (isLocationGranted) {
                refreshMyMarker(localData.lastLocation, false)
            }
            presenter.onMapReady(isLocationGranted)
            if (firstStart) {
                firstStart = false
                presenter.onFirstStart()
            }
        }
    }

    /**
     * The base map returns the current camera position, and geozone creation opens centered at
     * that latitude, longitude and zoom.
     */
    override fun onAfterMapReturnCamera(latitude: Double, longitude: Double, zoom: Float) {
        presenter.router.navigateTo(Screens.GzMapCreate(latitude, longitude, zoom))
    }

    /**
     * Loads a `javascript:` URL now if the map page is ready; otherwise it is queued in the
     * presenter and replayed later via `runNextCommand`.
     */
    override fun wmMapLoadUrl(url: String) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            if (isMapReady) webView?.loadUrl(url) else presenter.addCommand(url)
        }
    }

    /**
     * Called by the map page when it finishes a command. JavaScript interface methods run off the
     * main thread, so the next queued command is started through the lifecycle scope on the main
     * dispatcher.
     */
    @JavascriptInterface
    fun onCommandDone() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { presenter.runNextCommand() }
    }

    /**
     * Queues a command that sets geozone visibility from local data, then asks the presenter to
     * run the next queued command.
     */
    override fun onGeozoneChanged() {
        presenter.addCommand("javascript:setGeozonesVisibility(${presenter.localData.isGeozonesVisible()})")
        presenter.runNextCommand()
    }

    /**
     * Called by the page when a marker is tapped. The selection waits until the view is resumed,
     * so taps arriving while paused are handled on resume.
     */
    @JavascriptInterface
    fun onMapPointClick(userId: String) {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { presenter.onMapUserClick(userId) }
    }

    /**
     * Records the route result on the presenter immediately from the bridge thread; hiding the
     * loader and showing the routing error wait until the view is resumed.
     */
    @JavascriptInterface
    fun onMapRouted(isHasRoute: Boolean) {
        presenter.isHasRoute = isHasRoute

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            hideProgressLoader()
            if (!isHasRoute)
                showDialog().error(R.string.error_text_routing)
        }
    }

    /**
     * Passes the result of a finished update, with its error or null, to the presenter.
     */
    override fun onFinishUpdate(e: Throwable?) {
        presenter.onFinishUpdate(e)
    }

    override fun updateGeoZoneNotificationsState() {
        updateGeoZoneNotificationsVisibility()
    }

    /**
     * Колбэк на запрос разрешения.
     */
    override fun onAfterRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Counts as granted only when every entry is `PERMISSION_GRANTED`. For example, [GRANTED,
        // DENIED] fails, while an empty result array passes because `any` finds nothing.
        val granted = !grantResults.any { i -> i != PackageManager.PERMISSION_GRANTED }
        if (granted) {
            if (requestCode == ANDROID_GEOLOCATION_PERMISSION) {
                // For "find me", the work is posted to the WebView. With no selected contact the
                // own marker is recentered with animation; otherwise the page's `select` function
                // gets a JSON array with the contact id, e.g. `select(["42"], true)`, plus the
                // current permission flag.
                if (mGetLocationInitiator == locationInitiator && isMapReady) {
                    webView?.post {
                        if (presenter.selectedUser == null) refreshMyMarker(
                            localData.lastLocation,
                            true
                        )
                        else {
                            val userIdJsonArray = JsonArray()
                            userIdJsonArray.add(presenter.selectedUser?.id)
                            webView?.loadUrl(
                                "javascript:select($userIdJsonArray, ${
                                    PermissionsUtil.isLocationGranted(context)
                                })"
                            )
                        }
                    }
                } else if (mGetLocationInitiator == navigationInitiator && isMapReady) {
                    // For navigation, resumes the route through `AfterPermissionRunnable`, but
                    // only when a contact is selected.
                    if (presenter.selectedUser != null) webView?.post(AfterPermissionRunnable(this))
                }
                // Clears the pending initiator after any granted geolocation result, so a later
                // unrelated grant does not repeat the action.
                mGetLocationInitiator = 0
            } else if (requestCode == 106) {
                // A granted result for request code 106 retries the call, which now passes the
                // `CALL_PHONE` check in `onCallToUserClick`.
                onCallToUserClick()
            }
        }
    }

    /**
     * @param id идентификатор объекта нажатия.
     */
    override fun onAfterClick(id: Int) {
        // Central click dispatcher keyed by view id. Ids not listed here fall through to the base
        // class.
        when (id) {
            R.id.addBalance -> {
                // Asks for confirmation before topping up the balance; only the right button gets
                // a listener, the `PaymentClickListener` bound to this fragment.
                val dlg = CustomAlertDialog.newInstance(
                    DialogButtonEnum.OK,
                    DialogButtonEnum.CANCEL,
                    R.string.main_need_add_balance
                )
                dlg.onDialogRightClickListener = PaymentClickListener(this)
                showDialogFragment(dlg)
            }
            R.id.createGeozone -> {
                // Logs the interaction, then opens geozone creation without a preset camera
                // position.
                presenter.analytics.logInteractionEvent(Analytics.Interactions.KARTA_KONTAKT_DOBAVIT_GEOZONY)
                presenter.router.navigateTo(Screens.GzMapCreate())
            }
            R.id.layNotificationsSetup -> {
                // Переходим на настройки уведомлений
                presenter.selectedUser?.let { user ->
                    presenter.analytics.logInteractionEvent(Analytics.Interactions.KARTA_KONTAKT_UVEDOMLENIYA_GEOZONY_UCHASTNIKA)
                    presenter.router.navigateTo(Screens.NotificationsSettings(user.id))
                }
            }
            R.id.fabMeMain -> {
                // Records the initiator before any check, so a permission prompt started from here
                // is recognised when its result arrives.
                mGetLocationInitiator = locationInitiator
                // Проверка разрешений и служб геолокации
                var granted = true
                // Without location permission or services, `LocationDialog` is shown unless the
                // system wants a rationale. It also appears when the API level is below 23 or
                // there is no activity, since the check then yields false or null. Either way the
                // search is not started.
                if (!PermissionsUtil.checkLocation(activity)) {
                    if (activity?.let {
                            if (Build.VERSION.SDK_INT >= 23) {
                                it.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                            } else {
                                false
                            }
                        } != true) {
                        LocationDialog().apply {
                            arguments = Bundle()
                        }.also { dlg ->
                            showDialogFragment(dlg)
                        }
                    }
                    granted = false
                } else if (!PermissionsUtil.isGPSChecked(activity)) {
                    DeviceUtil.turnOnGPSDialog(activity as Activity)
                    granted = false
                }

                // The location listener and the presenter's find-me logic start only when every
                // check passed and the map page is ready.
                if (granted && isMapReady) {
                    container.startLocationListener()
                    presenter.onFindMeClick()
                }
            }
            // Requests a fresh position only for a selected contact with a non-empty id and
            // `APPROVED` status. The spinner and refresh timer start first, then the server result
            // decides between reloading card, locations and map, or showing an error.
            R.id.ivRefresh -> {
                // Запрос координат участника
                presenter.selectedUser?.also { user ->
                    user.id?.ifEmpty { null }?.also { userId ->
                        if (user.status == StatusEnum.APPROVED.name) {
                            presenter.analytics.logInteractionEvent(Analytics.Interactions.KARTA_KONTAKT_GDE)
                            presenter.mViewStateAsView.startRefreshAnimation()
                            presenter.mViewStateAsView.startLocationRefreshTimer(user)
                            // Set before the request so that any `bindContactCard` during the
                            // request keeps the spinner running.
                            user.requesting = true
                            presenter.locations
                                .updateCurrentLocationFromServer(userId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                    onError = {
                                        presenter.mViewStateAsView.showErrorMessageDialog(
                                            R.string.main_send_push_not_network
                                        )
                                    },
                                    onNext = { isOnline ->
                                        if (isOnline == true) {
                                            // перерисовать карточку с новыми данными
                                            presenter.reloadContactInfo(user)
                                            // Database locations are reloaded before the map
                                            // update, so the map is redrawn from the fresh data.
                                            presenter.reloadLocationsFromDatabase(userId)
                                            presenter.updateWmAfterReloadFromDatabase()
                                            // остановить анимацию обновления
                                            presenter.mViewStateAsView.stopRefreshAnimation(true)
                                        } else {
                                            presenter.mViewStateAsView.showErrorMessageDialog(
                                                R.string.main_send_push_no_avail
                                            )
                                        }
                                    }
                                )
                                .let(presenter.compositeDisposable::plusAssign)
                        }
                    }
                }
            }
            // Opens the path history of the selected contact; with no selection nothing happens.
            R.id.ivPath -> {
                // Переходим на отображение пути
                presenter.selectedUser?.let { user -> presenter.router.navigateTo(Screens.Paths(user.id)) }
            }
            // Explains the accuracy source only when a stored location exists for the selected
            // contact.
            R.id.ivAccuracy -> {
                val location = presenter.selectedUser?.let { presenter.locations.getByUserId(it.id) }
                if (location != null) {
                    presenter.mViewStateAsView.showLocationDescriptionDialog(location)
                }
            }
            R.id.llGeozones -> {
                presenter.selectedUser?.let { user ->
                    presenter.router.navigateTo(Screens.GeoZones(user.id))
                }
            }
            // For devices, shows the LBS explanation for the device type; for people, offers to
            // send an invitation.
            R.id.appNotInstalled -> {
                presenter.selectedUser?.also { contact ->
                    if (contact.isDevice) {
                        presenter.mViewStateAsView.showLbsDialog(contact.contactType)
                    } else {
                        presenter.mViewStateAsView.showUserInviteDialog()
                    }
                }
            }
            R.id.ivCall -> onCallToUserClick()
            R.id.ivNotification -> {
                presenter.analytics.logInteractionEvent(Analytics.Interactions.KARTA_KONTAKT_UVEDOMLENIYA)

                presenter.selectedUser?.let { user ->
                    presenter.router.navigateTo(Screens.Notifications(FilterNotifications(user.id)))
                }
            }
            // Builds a bottom sheet with on, off and cancel buttons. Each gets a
            // `LightToggleClickListener` with its own index 0, 1 or 2 plus the dialog and this
            // fragment; buttons missing from the layout get no listener.
            R.id.ivFlashLight -> {
                context?.let { safeContext ->
                    val safeDialog = BottomSheetDialog(safeContext)
                    // Inflated with a null parent because `setContentView` attaches the view to
                    // the dialog.
                    val sheetView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_light_control, null)
                    val btnOn = sheetView.findViewById<TextView?>(R.id.lightOn)
                    btnOn?.setOnClickListener(LightToggleClickListener(0, safeDialog, this))
                    val btnOff = sheetView.findViewById<TextView?>(R.id.lightOff)
                    btnOff?.setOnClickListener(LightToggleClickListener(1, safeDialog, this))
                    val btnCancel = sheetView.findViewById<TextView?>(R.id.cancel)
                    btnCancel?.setOnClickListener(LightToggleClickListener(2, safeDialog, this))

                    safeDialog.setContentView(sheetView)
                    safeDialog.show()
                }
            }
            // Toggles the avatar row. Collapsing sets the button icon to level 0 and hides the
            // avatars and, if shown, the settings button; expanding goes through `expandFavorite`.
            R.id.fabFavorites -> {
                if (isFavoriteListExpanded) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabFavorites)
                        ?.setImageLevel(0)
                    favUsers.forEach { favView ->
                        favView.concealAnimation()
                    }
                    if (showFavSettings) {
                        requireView().findViewById<FloatingActionButton>(R.id.fabFavSettings).concealAnimation()
                    }
                    isFavoriteListExpanded = false
                } else {
                    expandFavorite()
                }
            }
            R.id.fabFavSettings -> {
                // redirect to favorites screen
                presenter.router.navigateTo(Screens.Favorite())
            }
            // Opens contact selection with fixed flags and this contact screen's key as the
            // `screenId`.
            R.id.llAddContact -> {
                presenter.router.navigateTo(
                    Screens.ContactsSelect(
                        false,
                        true,
                        screenId = Screens.Contact.screenKey
                    )
                )
            }
            R.id.llAddGeozone -> {
                presenter.analytics.logInteractionEvent(Analytics.Interactions.KARTA_KONTAKT_DOBAVIT_GEOZONY)
                presenter.router.navigateTo(Screens.GzMapCreate())
            }
            // Marks the rate-app widget as used before showing the rating dialog, which then
            // updates the widget's visibility.
            R.id.llRateAppItemPositive -> {
                presenter.setRateAppWidgetShown()
                presenter.mViewStateAsView.showRateAppDialog(presenter.showRateAppItem)
            }
            // Same marking as the positive item, but offers to write to support instead of rating.
            R.id.llRateAppItemNegative -> {
                presenter.setRateAppWidgetShown()
                presenter.mViewStateAsView.showOfferMailToSupportDialog(presenter.showRateAppItem)
            }
            // Settings are handled entirely by the presenter.
            R.id.llSettings -> presenter.onLlSettings()
            else -> super.onAfterClick(id)
        }
    }

    /**
     * Звонок выбранному контакту; при наличии разрешения звонок выполняется после подтверждения.
     */
    fun onCallToUserClick() {
        // Calls the selected contact's msisdn with a "+" prefix, e.g. msisdn 12345 gives
        // `tel:+12345`. Without an msisdn nothing happens.
        presenter.selectedUser?.let { user ->
            user.msisdn?.let { msisdn ->
                Uri.parse("tel:+$msisdn")?.let { uri ->
                    val intent = Intent()
                    intent.data = uri
                    // Direct calling is allowed below API 23 or when `CALL_PHONE` is granted;
                    // otherwise the intent only opens the dialer with the number filled in.
                    val canCall = !(Build.VERSION.SDK_INT >= 23 &&
                            ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED)
                    intent.action = if (canCall) Intent.ACTION_CALL else Intent.ACTION_DIAL
                    // Shared by both branches, so the confirmed direct call and the immediate
                    // dialer launch start the same intent.
                    val startCallActivity: () -> Unit = { startActivity(intent) }
                    when (intent.action) {
                        Intent.ACTION_CALL -> {
                            // A direct call needs confirmation: the right button places the call
                            // and closes the dialog. The dialer path skips the dialog because the
                            // user still has to press call.
                            val dlg = CustomAlertDialog.newInstance(
                                DialogButtonEnum.OK,
                                DialogButtonEnum.CANCEL,
                                R.string.main_call_dialog
                            )
                            dlg.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                                override fun onClick(dialog: CustomAlertDialog) {
                                    startCallActivity()
                                    dialog.dismiss()
                                }
                            }
                            showDialogFragment(dlg)
                        }
                        else -> startCallActivity()
                    }
                }
            }
        }
    }

    /**
     * Обработчик нажатия на карту.
     */
    override fun onAfterMapClick(latitude: Double, longitude: Double) {
        // A map tap first closes an open contact card; only when the card is already hidden does
        // it toggle between hiding and showing all controls.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                if (bottomSheetBehavior.state in listOf(
                        BottomSheetBehavior.STATE_EXPANDED,
                        BottomSheetBehavior.STATE_HALF_EXPANDED,
                        BottomSheetBehavior.STATE_COLLAPSED
                    )
                ) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            } else {
                if (isHideAll) {
                    showControls()
                } else {
                    hideControls()
                }
            }
        }
    }

    /**
     * Колбэк при нажатии на кнопку "назад".
     */
    override fun onAfterBackPressed(): Boolean {
        // Back steps the card down: expanded or half-expanded goes to collapsed, collapsed goes to
        // hidden. Dragging or settling states stay as they are, but the press is still consumed.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetBehavior.STATE_HIDDEN
                else -> bottomSheetBehavior.state
            }

            return true
        } else {
            // With the card hidden, back first restores hidden controls; `false` lets the caller
            // handle the press normally.
            if (isHideAll) {
                showControls()
                return true
            }
        }
        return false
    }

    override fun onStart() {
        super.onStart()

        // Re-applies the controls state after `presenter.onStart`. If a card is open, the add-new
        // block is hidden and the navigation bar shown, and an expanded card also hides the FABs.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            presenter.onStart()

            if (isHideAll) {
                hideControls()
            } else {
                showControls()
            }

            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) hideFabControls()
                requireView().findViewById<LinearLayout>(R.id.llAddNewInfo)?.hide()
                container.showNavigationBar()
            }
        }
    }

    /**
     * Sets `isHideAll` inside the coroutine, so the flag changes only once the view lifecycle
     * reaches CREATED.
     */
    fun hideControls() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            isHideAll = true
            requireView().findViewById<LinearLayout?>(R.id.llAddNewInfo)?.hide()
            hideFabControls()
            container.hideNavigationBar()
        }
    }

    /**
     * Mirror of `hideControls`. `showAddNewInfo` shows the block only if the contact or geozone
     * item is visible.
     */
    fun showControls() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            isHideAll = false
            showFabControls()
            showAddNewInfo()
            container.showNavigationBar()
        }
    }

    /**
     * Показывает плавающие кнопки на карте.
     */
    override fun showFabControls() {
        // The base class shows its own buttons first; then the favorites button and, if the row is
        // open, the avatars are animated in.
        super.showFabControls()

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            if (showFavorites) {
                requireView().findViewById<FloatingActionButton>(R.id.fabFavorites).showAnimation()
                if (isFavoriteListExpanded) {
                    // Empty slots are hidden and switch on the settings button, the same "fewer
                    // than five" rule `bindFavorites` applies by count.
                    favUsers.forEach { favView ->
                        if (favView.container != null) favView.showAnimation()
                        else {
                            favView.hide()
                            showFavSettings = true
                        }
                    }
                    if (showFavSettings) {
                        requireView().findViewById<FloatingActionButton>(R.id.fabFavSettings).showAnimation()
                    }
                }
            }
            requireView().findViewById<CardView?>(R.id.rightBtns)?.showAnimation()
            // The notifications button appears only when the feature flag is on, so a disabled
            // feature stays hidden after a toggle.
            if (featureConfigState.isGeoZoneNotificationsEnabled) {
                fabNotifications?.showAnimation()
            }
        }
    }

    /**
     * Обновляет видимость кнопки с уведомлениями про геозоны.
     */
    fun updateGeoZoneNotificationsVisibility() {
        // fab кнопка со списком уведомлений
        fabNotifications?.isVisible = featureConfigState.isGeoZoneNotificationsEnabled

        // кнопка уведомлений в карточке участника
        requireView().findViewById<RelativeLayout?>(R.id.layContactNotifications)
            ?.isVisible = featureConfigState.isGeoZoneNotificationsEnabled
    }

    /**
     * Прячет плавающие кнопки на карте.
     */
    override fun hideFabControls() {
        // Mirror of `showFabControls`: conceals the same set of views under the same flags.
        super.hideFabControls()
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            if (showFavorites) {
                requireView().findViewById<FloatingActionButton>(R.id.fabFavorites)
                    .concealAnimation()
                if (isFavoriteListExpanded) {
                    favUsers.forEach { favView ->
                        favView.concealAnimation()
                    }
                    if (showFavSettings) {
                        requireView().findViewById<FloatingActionButton>(R.id.fabFavSettings)
                            .concealAnimation()
                    }
                }
            }
            requireView().findViewById<CardView?>(R.id.rightBtns)?.concealAnimation()
            if (featureConfigState.isGeoZoneNotificationsEnabled) {
                fabNotifications?.concealAnimation()
            }
        }
    }

    override fun onStop() {
        // Queues and runs a route-clearing command, then hides the card, so returning to the
        // screen starts with no route and no open card.
        presenter.addCommand("javascript:clearRoute()")
        presenter.runNextCommand()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        super.onStop()
    }

    /**
     * EventBus delivers location updates on the main thread; only the user id is passed on to the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnLocationUpdatedEvent) {
        presenter.onLocationUpdate(event.userId)
    }

    /**
     * Animates only on a real change. Showing uses `showAnimation`; hiding shrinks and fades to
     * 0.1 over 250 ms, then `HideAnimation` hides the view. A call that matches the current
     * visibility does nothing.
     */
    fun updateContactCardRateAppVisibility(visible: Boolean) {
        if (visible && !requireView().findViewById<FrameLayout>(R.id.frameContactCardRateApp).isVisible) {
            requireView().findViewById<FrameLayout>(R.id.frameContactCardRateApp)
                .showAnimation()
        } else if (!visible && requireView().findViewById<FrameLayout>(R.id.frameContactCardRateApp).isVisible) {
            val rateAppWidget = requireView().findViewById<FrameLayout>(R.id.frameContactCardRateApp)
            rateAppWidget
                .animate()
                .setDuration(250)
                .alpha(0.1F)
                .scaleX(0.1F)
                .scaleY(0.1F)
                .withEndAction(HideAnimation(rateAppWidget))
        }
    }

    /**
     * Обновляем данные контакта.
     */
    override fun bindContactCard(cardInfo: ContactCard) {
        if (cardInfo == null) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }

        // The rate-app widget is updated first, so it reflects the card data even before the rest
        // is bound.
        updateContactCardRateAppVisibility(cardInfo.showRateAppItem)

        val contact = cardInfo.contact

        // имя контакта
        view?.findViewById<TextView>(R.id.tvName)?.text = contact.name

        // пригасим, при обновлении статуса обновление включится обратно
        if (contact.requesting) startRefreshAnimation()
        else stopRefreshAnimation(refreshed = false)

        // `state` may be null, and then the battery, child info and balance parts stay hidden.
        val state = cardInfo.state

        val battery = state?.battery
        if (battery != null) {
            // Picks the battery icon by percentage: 29 gives low, 45 medium, 75 high, and 90 or
            // more full.
            val icBatteryServer = when {
                battery < 30 -> R.drawable.ic_battery_low
                battery < 60 -> R.drawable.ic_battery_medium
                battery < 90 -> R.drawable.ic_battery_high
                else -> R.drawable.ic_battery_full
            }
            view?.findViewById<TextView?>(R.id.tvBattery)?.text = state.batteryText
            view?.findViewById<AppCompatImageView>(R.id.ivBattery)
                ?.setImageResource(icBatteryServer)
            view?.findViewById<AppCompatImageView?>(R.id.ivBattery)?.show()
            view?.findViewById<TextView?>(R.id.tvBattery)?.show()
        } else {
            view?.findViewById<AppCompatImageView?>(R.id.ivBattery)?.hide()
            view?.findViewById<TextView?>(R.id.tvBattery)?.hide()
        }

        // определяем, получено ли последнее местоположение по GPS или Wi-Fi
        val locationGps =
            cardInfo.lastLocation?.detectionTechnology == DetectionTechnologyEnum.GPS ||
                    cardInfo.lastLocation?.detectionTechnology == DetectionTechnologyEnum.WIFI

        // статус, который показывается контакту
        view?.findViewById<TextView?>(R.id.tvStatus)
            ?.text = UserStringUtil.decorateStatusText(requireContext(), cardInfo.lastLocation, contact)
        // The icon shows GPS for both GPS and Wi-Fi fixes, and LBS for any other or missing
        // technology.
        view?.findViewById<AppCompatImageView>(R.id.ivAccuracy)?.let {
            it.setImageResource(if (locationGps) R.drawable.ic_gps else R.drawable.ic_lbs)
        }

        // точность местоположения
        view?.findViewById<TextView>(R.id.tvAccuracy)?.apply {
            // Formats accuracy. Null shows a placeholder in the inactive color; below 1000 it is
            // shown in meters (999 stays in meters); 1000 or more is divided by 1000 and shown
            // with the kilometer unit.
            val accuracy = cardInfo.accuracy
            val string: String
            val color: Int
            if (accuracy == null) {
                string = context.getString(R.string.main_device_accuracy_empty)
                color = ColorUtil.getColor(R.color.colorTextInactive)
            } else if (accuracy < 1000) {
                string = context.getString(
                    R.string.main_device_accuracy,
                    accuracy,
                    context.getString(R.string.meter_short)
                )
                color = ColorUtil.getColor(R.color.colorTextMain)
            } else {
                string = context.getString(
                    R.string.main_device_accuracy,
                    accuracy / 1000,
                    context.getString(R.string.kmeter_short)
                )
                color = ColorUtil.getColor(R.color.colorTextMain)
            }
            // The span covers the whole string, so the chosen color applies to all of it.
            text = SpannableString(string).also {
                it.setSpan(ForegroundColorSpan(color), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // подсказка о необходимости установки приложения на ребенка
        if (contact.isDevice) {
            // For devices, the "not accurate" hint appears only without a GPS or Wi-Fi fix. For
            // people, it appears when they are approved, lack the app, and
            // `allowSendingSmsInstallApplicationAfter` is not in the future.
            if (locationGps) {
                requireView().findViewById<LinearLayout?>(R.id.appNotInstalled)?.hide()
            } else {
                view?.findViewById<AppCompatImageView>(R.id.ivAccuracyInfo)
                    ?.setImageResource(R.drawable.ic_accuracy_warning_device)
                view?.findViewById<TextView>(R.id.tvAccuracyInfo)
                    ?.setText(R.string.main_device_not_accuracy)
                requireView().findViewById<LinearLayout?>(R.id.appNotInstalled)?.show()
            }
        } else if (contact.status == StatusEnum.APPROVED.name &&
            !contact.applicationInstalled &&
            !DateTimeUtil.isFuture(DateTimeUtil.getDate(contact.allowSendingSmsInstallApplicationAfter))
        ) {
            view?.findViewById<AppCompatImageView>(R.id.ivAccuracyInfo)
                ?.setImageResource(R.drawable.ic_accuracy_warning)
            view?.findViewById<TextView>(R.id.tvAccuracyInfo)
                ?.setText(R.string.main_user_not_accuracy)
            requireView().findViewById<LinearLayout?>(R.id.appNotInstalled)?.show()
        } else {
            requireView().findViewById<LinearLayout?>(R.id.appNotInstalled)?.hide()
        }

        // скругление блока точности зависит от видимости подсказки
        if (requireView().findViewById<LinearLayout>(R.id.appNotInstalled).isVisible) {
            requireView().findViewById<LinearLayout>(R.id.llAccuracy).background =
                resources.getDrawable(R.drawable.rounded_top_accuracy)
        } else requireView().findViewById<LinearLayout>(R.id.llAccuracy).background =
            resources.getDrawable(R.drawable.rounded_accuracy)


        // Child details apply only to non-device children with state data. Each non-null flag adds
        // one tile in the fixed order airplane, screen, Wi-Fi, mute; for example, airplane and
        // mute give two tiles in one row of the two-column grid.
        if (contact.isDevice) {
            requireView().findViewById<CardView>(R.id.childInfoCard)?.hide()
        } else if (contact.isChild && state != null) {
            requireView().findViewById<CardView>(R.id.childInfoCard)?.show()

            val list = arrayListOf<ContactInfoState>()
            if (state.isAirplane != null) list.add(ContactInfoState.AIRPLANE)
            if (state.isScreen != null) list.add(ContactInfoState.SCREEN)
            if (state.isWifi != null) list.add(ContactInfoState.WIFI)
            if (state.isMute != null) list.add(ContactInfoState.MUTE)

            if (list.isEmpty()) {
                requireView().findViewById<RecyclerView?>(R.id.rlStates)?.hide()
                requireView().findViewById<ImageView?>(R.id.childDivider)?.hide()
            } else {
                requireView().findViewById<RecyclerView?>(R.id.rlStates)?.show()
                requireView().findViewById<ImageView?>(R.id.childDivider)?.show()
                requireView().findViewById<RecyclerView>(R.id.rlStates).adapter =
                    ChildInfoAdapter(list, state)
                requireView().findViewById<RecyclerView>(R.id.rlStates).layoutManager =
                    GridLayoutManager(requireContext(), 2)
            }

            // A missing or blank balance shows "no data"; otherwise the text is formatted with the
            // ruble string.
            val balanceText = state.balanceText ?: ""
            if (balanceText.isBlank()) {
                requireView().findViewById<TextView?>(R.id.tvBalanceText)
                    ?.text = getString(R.string.no_data)
            } else {
                requireView().findViewById<TextView?>(R.id.tvBalanceText)
                    ?.text = getString(R.string.user_device_rub, balanceText)
            }
        } else {
            requireView().findViewById<CardView?>(R.id.childInfoCard)?.hide()
        }

        // показ или скрытие кнопок для звонка или включения фонарика
        when (contact.contactType) {
            DeviceType.TRACKER -> {
                requireView().findViewById<RelativeLayout?>(R.id.rlCall)?.show()
                requireView().findViewById<RelativeLayout?>(R.id.rlFlashlight)?.hide()
            }
            DeviceType.COLLAR -> {
                requireView().findViewById<RelativeLayout?>(R.id.rlCall)?.hide()
                requireView().findViewById<RelativeLayout?>(R.id.rlFlashlight)?.show()
            }
            null -> {
            }
            else -> {
                requireView().findViewById<RelativeLayout?>(R.id.rlCall)?.hide()
                requireView().findViewById<RelativeLayout?>(R.id.rlFlashlight)?.hide()
            }
        }

        // геозоны
        if (cardInfo.hasGeozones) {
            // With geozones, the list entry shows, and the notification setup entry shows only
            // when the feature is enabled; without geozones the empty-state block replaces both.
            requireView().findViewById<LinearLayout?>(R.id.geozonesEmpty)?.hide()
            requireView().findViewById<LinearLayout?>(R.id.llGeozones)?.show()
            if (featureConfigState.isGeoZoneNotificationsEnabled) {
                requireView().findViewById<LinearLayout?>(R.id.layNotificationsSetup)?.show()
            }
        } else {
            requireView().findViewById<LinearLayout?>(R.id.geozonesEmpty)?.show()
            requireView().findViewById<LinearLayout?>(R.id.llGeozones)?.hide()
            requireView().findViewById<LinearLayout?>(R.id.layNotificationsSetup)?.hide()
        }

        // Runs after the geozone block, so the feature flag has the final say on the notifications
        // button and the card's notifications item.
        updateGeoZoneNotificationsVisibility()

        // Показываем индикатор, если есть уведомления
        if (featureConfigState.isGeoZoneNotificationsEnabled && cardInfo.notificationsCount > 0 && cardInfo.hasPaidFeatures) {
            requireView().findViewById<View?>(R.id.viewNotification)?.show()
        } else {
            requireView().findViewById<View?>(R.id.viewNotification)?.hide()
        }

        // доступность блоков с геозонами и уведомлениями
        requireView().findViewById<AppCompatImageView?>(R.id.ivNotification)
            ?.isEnabled = cardInfo.hasPaidFeatures
        requireView().findViewById<LinearLayout?>(R.id.layNotificationsSetup)
            ?.isEnabled = cardInfo.hasPaidFeatures
        requireView().findViewById<LinearLayout?>(R.id.llGeozones)
            ?.isEnabled = cardInfo.hasPaidFeatures

        // Геозона, на которой расположен профиль, если он в ней
        requireView().findViewById<TextView>(R.id.tvGeozone)?.text =
            cardInfo.geoZone?.name ?: getString(R.string.main_geozone)

        // адрес последнего местоположения
        requireView().findViewById<TextView?>(R.id.tvAddress)
            ?.text = cardInfo.lastLocation?.addressDetails?.addressLine

        // ветка
        view?.findViewById<TextView?>(R.id.tvMetroIcon)?.apply {
            // Finds the first of the location's POI ids that resolves to a metro station. Its icon
            // and color are used, falling back to the main text color; with no match the same
            // fallback character is drawn in the inactive color.
            val metros = presenter.metros
            val locations = presenter.locations
            val locationNearest = locations.getByUserId(contact.id)

            val icon: String
            val color: Int

            if (locationNearest != null) {
                val metro = locationNearest.poiIds?.asSequence()
                    ?.mapNotNull {
                        metros.getById(it)
                    }
                    ?.firstOrNull()

                if (metro != null) {
                    icon = metro.attributes?.icon ?: Character.toString(0xECAD.toChar())
                    color = if (metro.attributes?.color != null) {
                        metro.attributes?.colorAsColor ?: ColorUtil.getColor(R.color.colorTextMain)
                    } else {
                        ColorUtil.getColor(R.color.colorTextMain)
                    }
                } else {
                    icon = Character.toString(0xECAD.toChar())
                    color = ColorUtil.getColor(R.color.colorTextInactive)
                }
            } else {
                icon = Character.toString(0xECAD.toChar())
                color = ColorUtil.getColor(R.color.colorTextInactive)
            }

            val charSequence = SpannableString(icon).also {
                it.setSpan(ForegroundColorSpan(color), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = charSequence
        }

        // название станции
        view?.findViewById<TextView?>(R.id.tvMetroText)?.apply {

            // Repeats the station lookup of the icon block for the station name. All branches use
            // the same color, and with no match the "no metro" string is shown.
            val metros = presenter.metros
            val locations = presenter.locations
            val locationNearest = locations.getByUserId(contact.id)

            var string: String
            val color: Int

            if (locationNearest != null) {

                val metro = locationNearest.poiIds?.asSequence()
                    ?.mapNotNull {
                        metros.getById(it)
                    }
                    ?.firstOrNull()

                if (metro != null) {
                    string = metro.name!!
                    color = ColorUtil.getColor(R.color.greyRaven)
                } else {
                    string = context.getString(R.string.main_metro_empty)
                    color = ColorUtil.getColor(R.color.greyRaven)
                }
            } else {
                string = context.getString(R.string.main_metro_empty)
                color = ColorUtil.getColor(R.color.greyRaven)
            }
            val charSequence = SpannableString(string).also {
                it.setSpan(ForegroundColorSpan(color), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = charSequence
        }

        // Peek height is measured before the next draw, once layout is known: the accuracy block's
        // bottom plus the navigation bar height, e.g. 300 px + 56 px gives 356 px of collapsed
        // card.
        val navigationHeight =
            resources.getDimension(R.dimen.bottom_navigation_view_height).toInt()

        requireView().findViewById<LinearLayout>(R.id.llAccuracy).doOnPreDraw { accuracyView ->
            bottomSheetBehavior.peekHeight = accuracyView.bottom + navigationHeight
        }

        // Opens the card collapsed only when it was hidden, so rebinding an expanded or
        // half-expanded card keeps its state.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    // скрыть кнопку приглашения
    override fun hideInviteButton() {
        // Hides the invitation hint, for example once an invitation has been sent.
        requireView().findViewById<LinearLayout?>(R.id.appNotInstalled)?.hide()
    }

    /**
     * Отображаем избранные контакты.
     */
    override fun bindFavorites(list: List<ContactInfo>) {
        // Fills slot i with contact i from the list. Slots beyond the list lose their contact, are
        // hidden and get no click listener.
        favUsers.forEachIndexed { i, v ->
            val contact = list.getOrNull(i)
            if (contact == null) {
                v.apply {
                    setContainer(null)
                    hide()
                    setOnClickListener(null)
                }
            } else {
                v.apply {
                    setContainer(contact)
                    // On click, the contact is looked up again in this bound list. If found, it
                    // becomes the selected user and the presenter selects it with `true`; if not
                    // found, nothing happens.
                    setOnClickListener { _ ->
                        list.indexOfFirst { contact1 -> contact1 == contact }
                            .let { indexCard ->
                                if (indexCard == -1) {

                                    // контакт не найден в списках участников
                                } else {
                                    // открыть карточку контакта с указанным индексом
                                    presenter.selectedUser = contact
                                    presenter.selectUser(
                                        presenter.selectedUser,
                                        true
                                    )
                                }
                            }
                    }
                }
            }
        }

        // With `favoriteSwitch` set, the favorites button is always shown; otherwise it needs a
        // non-empty list.
        showFavorites = if (!favoriteSwitch) {
            list.isNotEmpty()
        } else {
            true
        }

        // The settings button is offered while there are fewer than five favorites: 3 gives true,
        // 5 gives false and hides the button at once.
        showFavSettings = list.size < 5 && favoriteSwitch

        if (!showFavSettings) {
            requireView().findViewById<FloatingActionButton>(R.id.fabFavSettings).hide()
        }

        if (showFavorites) {
            // Icon level 1 marks the open row and 0 the closed one. The button animates in only
            // when controls are not hidden and the card is collapsed, half-expanded or hidden.
            requireView().findViewById<FloatingActionButton>(R.id.fabFavorites)
                .setImageLevel(if (isFavoriteListExpanded) 1 else 0)
            if (!isHideAll) {
                if (bottomSheetBehavior.state in listOf(
                        BottomSheetBehavior.STATE_COLLAPSED,
                        BottomSheetBehavior.STATE_HALF_EXPANDED,
                        BottomSheetBehavior.STATE_HIDDEN
                    )
                ) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabFavorites).showAnimation()
                }
            }
        }

        // Re-expands an open row so the newly bound avatars and settings button become visible.
        if (isFavoriteListExpanded) expandFavorite()
    }

    override fun bindFeatureConfig(featureConfigState: FeatureConfigState) {
        // Only stored here; the new flags take effect on the next bind or show or hide call that
        // reads them.
        this.featureConfigState = featureConfigState
    }

    /**
     * Отображаем кнопки контактов.
     */
    fun expandFavorite() {
        // Shows avatars that hold a contact and hides empty ones. Any empty slot turns on the
        // settings button, and the row is then marked open.
        requireView().findViewById<FloatingActionButton?>(R.id.fabFavorites)
            ?.setImageLevel(1)
        favUsers.forEach { v ->
            if (v.container != null) v.showAnimation()
            else {
                v.hide()
                showFavSettings = true
            }
        }
        if (showFavSettings) {
            requireView().findViewById<FloatingActionButton>(R.id.fabFavSettings).showAnimation()
        }
        isFavoriteListExpanded = true
    }

    /**
     * Показывает блоки добавления контакта и геозоны.
     */
    override fun bindAddNewInfo(showContact: Boolean, showGeozone: Boolean) {
        // The divider appears only when both the contact and the geozone items are visible.
        requireView().findViewById<ConstraintLayout>(R.id.llAddContact).isVisible = showContact
        requireView().findViewById<ConstraintLayout>(R.id.llAddGeozone).isVisible = showGeozone
        requireView().findViewById<ImageView>(R.id.divider).isVisible =
            requireView().findViewById<ConstraintLayout>(R.id.llAddContact)
                .isVisible && requireView().findViewById<ConstraintLayout>(R.id.llAddGeozone)
                .isVisible

        // показываем карточку добавления только если нет карточки контакта
        if (!isHideAll)
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                showAddNewInfo()
            }
    }

    override fun showRateAppDialog(visible: Boolean) {
        // Opens the rating dialog with empty positive and negative callbacks, routes dialogs and
        // errors through this fragment, then updates the rate-app widget.
        val act = activity
        val title = getString(R.string.support_rate_app_caption)
        val positiveCallback: () -> Unit = {}
        val negativeCallback: () -> Unit = {}
        val showDialog: (dialog: BasicDialogFragment) -> Unit = { dialog -> showDialogFragment(dialog) }
        val errorCallback: (id: Int) -> Unit = ::showErrorMessageDialog
        RatingDialog.show(act, title, positiveCallback, negativeCallback, showDialog, errorCallback)
        updateContactCardRateAppVisibility(visible)
    }

    override fun showOfferMailToSupportDialog(visible: Boolean) {
        // Offers to write to support. Only the right button has a listener, which opens the
        // message screen and closes the dialog; then the widget visibility is updated.
        val listener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.router.navigateTo(Screens.SendMessage())
                dialog.dismiss()
            }
        }
        CustomAlertDialog.create(
            R.string.support_rate_app_support,
            null,
            DialogButtonEnum.YES,
            DialogButtonEnum.NO
        ).apply {
            onDialogRightClickListener = listener
        }.apply {
            showDialogFragment(this)
        }.also {
            updateContactCardRateAppVisibility(visible)
        }
    }

    override fun showUserInviteDialog() {
        // The first button, whose label is held in `cancel`, gets the listener that calls
        // `presenter.inviteUser` and closes the dialog; the second button has no listener set
        // here.
        val cancel = getString(R.string.dialog_info_btn_invite)
        val ok = getString(R.string.dialog_info_btn_let_it_go)
        val title = getString(R.string.dialog_info_geo_not_accuracy)
        val body = getString(R.string.dialog_info_geo_not_accuracy_message)
        InfoDialog.newInstance(
            btnFirst = cancel,
            btnSecond = ok,
            iconId = R.drawable.ic_invite_user,
            title = title,
            message = body
        ).apply {
            mOnDialogFirstClickListener = object : InfoDialog.OnDialogClickListener {
                override fun onClick(dialog: InfoDialog) {

                    presenter.inviteUser()
                    dialog.dismiss()
                }
            }
        }.also {
            showDialogFragment(it)
        }
    }

    override fun showLbsDialog(type: DeviceType?) {
        val visitGuide = getString(R.string.devices_lbs_dialog_ok)
        val moreDetailed = getString(R.string.devices_lbs_dialog_more)
        val caption = getString(R.string.devices_lbs_dialog_title)
        // Collars get their own message, and every other type, including null, gets the tracker
        // text.
        val message = when (type) {
            DeviceType.COLLAR -> getString(R.string.devices_lbs_dialog_message_collar)
            else -> getString(R.string.devices_lbs_dialog_message_tracker)
        }

        // Attached to the second button: it opens the device accuracy FAQ article and closes the
        // dialog.
        val listener = object : InfoDialog.OnDialogClickListener {
            override fun onClick(dialog: InfoDialog) {
                presenter.router.navigateTo(Screens.Faq(Screens.Faq.ARTICLE.DEVICES_ACCURACY))
                dialog.dismiss()
            }
        }

        InfoDialog.newInstance(
            btnFirst = visitGuide,
            btnSecond = moreDetailed,
            iconId = R.drawable.lbs_device,
            title = caption,
            message = message
        ).apply {
            mOnDialogSecondClickListener = listener
        }.apply {
            showDialogFragment(this)
        }
    }

    override fun refreshMarker(location: android.location.Location, animate: Boolean) {
        // Lets the presenter move the own-position marker through the base class's
        // `refreshMyMarker`.
        refreshMyMarker(location, animate)
    }

    override fun showLocationDescriptionDialog(location: Location) {
        // GPS and Wi-Fi fixes get the precise-location explanation, and all other technologies the
        // LBS one.
        val message = when (location.detectionTechnology) {
            DetectionTechnologyEnum.GPS,
            DetectionTechnologyEnum.WIFI -> R.string.main_dialog_accuracy_gps
            else -> R.string.main_dialog_accuracy_lbs
        }
        CustomAlertDialog.newInstance(DialogButtonEnum.OK, null, message)
            .apply {
                showDialogFragment(this)
            }
    }

    override fun updatingLoader(isLoading: Boolean) {
        onRefresh()
    }

    /**
     * Переход к списку уведомлений.
     */
    override fun routeToNotifications() {
        // Logs the menu interaction, then opens the notification list without a contact filter.
        presenter.analytics.logInteractionEvent(Analytics.Interactions.KARTA_MENU_UVEDOMLENIYA)
        presenter.router.navigateTo(Screens.Notifications())
    }

    // Показ блока добавления контакта и геозоны на нижней карточке,
    // если виден хотя бы один из блоков
    fun showAddNewInfo() {
        // Reads the current visibility of the two items, so it must run after `bindAddNewInfo` has
        // set them.
        requireView().findViewById<LinearLayout>(R.id.llAddNewInfo).isVisible =
            requireView().findViewById<ConstraintLayout>(R.id.llAddContact).isVisible
                    || requireView().findViewById<ConstraintLayout>(R.id.llAddGeozone).isVisible
    }

    /**
     * Hides the add-new block if it exists in the layout.
     */
    fun hideAddNewInfo() {
        requireView().findViewById<LinearLayout?>(R.id.llAddNewInfo)?.hide()
    }

    // Запускает анимацию вращения кнопки обновления
    override fun startRefreshAnimation() {
        // Clears any running rotation first, so repeated calls do not stack animations. One full
        // turn takes 500 ms around a pivot at (10dp, 10dp), repeats until stopped, and the button
        // is disabled meanwhile.
        view?.findViewById<AppCompatImageView?>(R.id.ivRefresh)?.clearAnimation()
        view?.findViewById<AppCompatImageView?>(R.id.ivRefresh)?.startAnimation(
            RotateAnimation(0F, 360F, 10.dp.toFloat(), 10.dp.toFloat()).apply {
                duration = 500
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
                repeatMode = Animation.RESTART
                fillAfter = true
            }
        )
        view?.findViewById<AppCompatImageView>(R.id.ivRefresh)?.isEnabled = false
    }

    /**
     * Останавливает анимацию обновления карточки контакта.
     *
     * @param refreshed - контакт обновлен.
     */
    override fun stopRefreshAnimation(refreshed: Boolean) {
        // After a successful refresh, setting the repeat count to 0 lets the current turn end; 500
        // ms later, one turn's length, the animation is cleared and the button re-enabled. In
        // every other case it stops at once.
        view?.findViewById<AppCompatImageView>(R.id.ivRefresh)?.apply {
            if (refreshed && animation != null) {
                animation?.repeatCount = 0
                this.postDelayed(
                    {
                        // вернуть кнопку в исходное состояние
                        clearAnimation()
                        isEnabled = true
                    },
                    500
                )
            } else {
                clearAnimation()
                isEnabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting to the map view delays the event until after the current layout pass; it is sent
        // only from API 19 up.
        requireView().findViewById<WebView>(R.id.map).post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                presenter.tnps.sendEvent(TnpsEvents.ON_SCREEN)
        }
    }

    /**
     * Forwards the refresh timer to the activity's presenter; if the host is not `MainActivity`
     * nothing happens.
     */
    override fun startLocationRefreshTimer(user: ContactInfo) {
        (activity as? MainActivity)?.also { act ->
            act.presenter.startLocationRefreshTimer(user)
        }
    }

    override fun updateNotificationsButton(count: Int) {
        // With the feature disabled the icon is left alone; a count of 0 shows the plain icon and
        // any other count the active one.
        if (!featureConfigState.isGeoZoneNotificationsEnabled) return
        if (count == 0) {
            fabNotifications?.setImageResource(R.drawable.ic_24_notofication)
        } else {
            fabNotifications?.setImageResource(R.drawable.ic_24_notofication_active)
        }
    }

    /**
     * Appends the presenter's update observables to the caller's list, passing the base class's
     * `shouldUseCache` flag.
     */
    override fun onStartUpdate(list: ArrayList<Observable<Boolean>>) {
        list.addAll(presenter.onStartUpdate(shouldUseCache))
    }

    companion object
}
