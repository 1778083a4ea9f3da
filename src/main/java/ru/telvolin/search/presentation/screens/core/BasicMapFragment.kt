/*
 * Hosts a map page rendered by JavaScript in a WebView and links it to native buttons, saved
 * camera state and device location. On view creation it restores the camera from shared
 * preferences, turns on JavaScript and registers the fragment itself as the "Android" bridge
 * object. The page calls back through the @JavascriptInterface methods, and onMapReady sets
 * isMapReady, which gates location redraws and the layers button. Native code drives the page with
 * "javascript:" URLs for tile switching and the position marker. Subclasses hook in through the
 * empty open onBefore/onAfter methods.
 */
package ru.telvolin.search.presentation.screens.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.edit
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.telvolin.search.R
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData.MapKindEnum
import ru.telvolin.search.presentation.extensions.concealAnimation
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.extensions.showAnimation
import ru.telvolin.search.presentation.utils.DeviceUtil
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.widget.MapWebViewClient
import ru.telvolin.search.util.weakRef

/**
 * Serves as its own map settings dialog listener, so tile, zoom and geozone changes from that
 * dialog arrive through the on*Changed overrides.
 */
abstract class BasicMapFragment : BaseFragment(),
    MapSettingsDialogFragment.OnDialogListener {

    /**
     * Set only while a settings dialog is open; onDismiss and onBeforeStop clear it, and
     * onAfterClick checks it so a second dialog is not stacked.
     */
    private var mMapSettingsDialogFragment: MapSettingsDialogFragment? by weakRef()
    var fabMe: View? by weakRef()
    var fabLayers: View? by weakRef()
    var fabNotifications: FloatingActionButton? by weakRef()
    /**
     * Held strongly, unlike the fields above, and released explicitly in onDestroyView after the
     * page is destroyed.
     */
    var webView: WebView? = null
    private var zoomControls: ViewGroup? by weakRef()
    /**
     * Camera state stays null until onAfterCreateView fills it from preferences, so values set
     * before that (for example by a subclass in onBeforeOnAfterCreateView) take precedence.
     */
    var mLatitude: Double? = null
    var mLongitude: Double? = null
    var mZoom: Float? = null
    var isMapReady: Boolean = false
    /**
     * Last position sent to the page; refreshMyMarker compares against it to skip sub-metre
     * redraws, and it is reset on every view creation.
     */
    private var lastLocation: Location? = null

    lateinit var localData: LocalData

    protected abstract val mMapClient: MapClient

    fun injectFabs(fabMe: View?, fabLayers: View?) {
        this.fabMe = fabMe
        this.fabLayers = fabLayers
    }

    override fun onAfterStart() {
        onAfterOnAfterStart()
    }

    /**
     * Dispatches by view id, because one listener serves all the fabs; the layers fab only gets
     * this listener once onMapReady has run.
     */
    override fun onAfterClick(id: Int) {
        if (fabMe != null && id == fabMe!!.id) {
            // Both the location permission and a loaded page are needed, otherwise
            // refreshMyPosition would be called on a page that cannot handle it.
            if (PermissionsUtil.checkLocation(activity) && isMapReady) {
                refreshMyMarker(DeviceUtil.getLastLocation(context), true)
            }
        } else if (fabLayers != null && id == fabLayers!!.id) {
            if (isMapReady && mMapSettingsDialogFragment?.isAdded != true) {

                val showFavouritesSettings = fragmentSettings.showFavouritesSettings
                val showGeozonesSettings = fragmentSettings.showGeozonesSettings
                // A layout without the zoom controls group leaves the field null, which hides the
                // zoom option in the settings dialog.
                val visibleZoomControls = zoomControls != null
                val dlg = MapSettingsDialogFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("SHOW_FAVOURITES_SETTINGS", showFavouritesSettings)
                        putBoolean("SHOW_GEOZONES_SETTINGS", showGeozonesSettings)
                    }
                    isZoomControlsSettingsVisible = visibleZoomControls
                }
                mMapSettingsDialogFragment = dlg
                mMapSettingsDialogFragment?.mOnDialogListener = this@BasicMapFragment
                mMapSettingsDialogFragment?.show(childFragmentManager, "")
            }
        } else if (fabNotifications != null && id == fabNotifications!!.id) {
            routeToNotifications()
        }
    }

    override fun onZoomChanged() {
        zoomControls?.also {
            it.isVisible = localData.isMapZoom
        }
    }

    override fun onGeozoneChanged() {
    }

    override fun onTypeChanged() {
    }

    /**
     * Reads the stored tile kind, defaulting to YANDEX, and calls the matching page function;
     * MapKindEnum.valueOf throws IllegalArgumentException if the stored string matches no
     * constant.
     */
    override fun onKindChanged() {
        val kind = context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
            ?.getString("KEY_MAP_KIND", MapKindEnum.YANDEX.name)
            ?.let {
                MapKindEnum.valueOf(it)
            }

        if (kind != null) {
            when (kind) {
                MapKindEnum.YANDEX -> webView?.loadUrl("javascript:setYandexTiles()")
                MapKindEnum.OSM -> webView?.loadUrl("javascript:setOpenMapTiles()")
                MapKindEnum.MTS -> webView?.loadUrl("javascript:setRuMapMapTiles()")
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "ClickableViewAccessibility", "JavascriptInterface")
    override fun onAfterCreateView() {
        lastLocation = null
        onBeforeOnAfterCreateView()

        // Coordinates are stored as Long bit patterns because SharedPreferences has no double
        // type; onMapReturnCamera writes them with toRawBits and Double.fromBits here restores the
        // exact value.
        if (mLatitude == null) {
            mLatitude = context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
                ?.getLong("KEY_MAP_CURRENT_LATITUDE", 55.76.toBits())
                ?.let {
                    Double.fromBits(it)
                }
        }

        if (mLongitude == null) {
            mLongitude = context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
                ?.getLong("KEY_MAP_CURRENT_LONGITUDE", 37.64.toBits())
                ?.let {
                    Double.fromBits(it)
                }
        }

        if (mZoom == null) {
            mZoom = context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
                ?.getFloat("KEY_MAP_CURRENT_ZOOM", 12.0f)
        }

        webView?.apply {
            settings.apply {
                useWideViewPort = true
                // The map page and its callbacks depend on JavaScript, so the interface is added
                // before any page load can call "Android".
                javaScriptEnabled = true
            }

            webViewClient = MapWebViewClient(mMapClient)
            addJavascriptInterface(this@BasicMapFragment, "Android")

            viewLifecycleOwner.lifecycleScope.launchWhenCreated(BasicMapFragmentPrepareMapViewClosure(this@BasicMapFragment))

            isHorizontalScrollBarEnabled = false
            scrollTo(1, 0)
            scrollTo(0, 0)
        }

        // fabLayers is deliberately left out here; it is wired in onMapReady so the settings
        // dialog cannot open before the map exists.
        fabMe?.setOnClickListener(this)
        fabNotifications?.setOnClickListener(this)
        onAfterOnAfterCreateView()
    }

    protected open fun onBeforeOnAfterCreateView() {
    }

    protected open fun onAfterOnAfterCreateView() {
    }

    protected open fun onAfterOnAfterStart() {
    }

    override fun onAfterRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Refreshes only if every requested permission in the result was granted; an empty result,
        // as after a cancelled request, is ignored.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            if (isMapReady) {
                refreshMyMarker(DeviceUtil.getLastLocation(context), true)
            }
        }
    }

    override fun onAfterResume() {
    }

    override fun onAfterDetach() {
    }

    /**
     * Uses dismissAllowingStateLoss because by stop time the fragment state may already be saved,
     * where a plain dismiss could throw.
     */
    override fun onBeforeStop() {
        if (mMapSettingsDialogFragment != null) {
            mMapSettingsDialogFragment!!.dismissAllowingStateLoss()
            mMapSettingsDialogFragment = null
        }
    }

    override fun onBeforeDestroyView() {
        onAfterOnBeforeDestroyView()
    }

    protected open fun onAfterOnBeforeDestroyView() {
    }

    protected open fun routeToNotifications() {
    }

    /**
     * Unregisters the bridge and destroys the WebView before super, so the page can no longer call
     * back into a fragment whose view is gone.
     */
    override fun onDestroyView() {
        webView?.removeJavascriptInterface("Android")
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    open fun showFabControls() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            if (localData.isMapZoom) {
                zoomControls.show()
                zoomControls?.children?.forEach(View::showAnimation)
            } else {
                zoomControls.hide()
            }
        }
    }


    /**
     * When zoom is enabled the container stays shown and only its children play the conceal
     * animation; otherwise the whole group is hidden.
     */
    open fun hideFabControls() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            if (localData.isMapZoom) {
                zoomControls.show()
                zoomControls?.children?.forEach(View::concealAnimation)
            } else {
                zoomControls.hide()
            }
        }
    }

    override fun onDismiss() {
        mMapSettingsDialogFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zoomControls = view.findViewById<ViewGroup?>(R.id.zoomControls)
            ?.also {
                it.findViewById<View?>(R.id.fabZoomIn)?.setOnClickListener(BasicMapFragmentClosure(0, this))

                it.findViewById<View?>(R.id.fabZoomOut)?.setOnClickListener(BasicMapFragmentClosure(1, this))
            }

        // Applies the stored zoom setting right away, so the controls start with the right
        // visibility before any dialog change.
        onZoomChanged()
    }

    @JavascriptInterface
    fun onMapReturnCamera(isUserInteraction: Boolean, latitude: Double, longitude: Double, zoom: Float) {
        mLatitude = latitude
        mLongitude = longitude
        mZoom = zoom

        context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
            ?.edit {
                putLong("KEY_MAP_CURRENT_LATITUDE", latitude.toRawBits())
            }

        context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
            ?.edit {
                putLong("KEY_MAP_CURRENT_LONGITUDE", longitude.toRawBits())
            }

        context?.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
            ?.edit {
                putFloat("KEY_MAP_CURRENT_ZOOM", zoom)
            }

        if (!isUserInteraction) {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated(
                BasicMapFragmentOnMapReturnCameraClosure2(this, latitude, longitude, zoom)
            )
        }
    }

    @JavascriptInterface
    open fun onMapClick(latitude: Double, longitude: Double) {
        // Unlike the other callbacks this waits for the resumed state, so clicks that arrive while
        // the fragment is paused wait until it resumes.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed(
            BasicMapFragmentOnMapClickClosure2(this, latitude, longitude)
        )
    }

    @JavascriptInterface
    fun onMapReady() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            isMapReady = true

            fabLayers?.setOnClickListener(this@BasicMapFragment)

            onAfterMapReady()
        }
    }

    protected open fun onAfterMapReady() {
    }

    open fun onAfterMapReturnCamera(latitude: Double, longitude: Double, zoom: Float) {
    }

    open fun onAfterMapClick(latitude: Double, longitude: Double) {
    }

    /**
     * Passive location updates use isUserInteraction = false, so the one-metre threshold in
     * refreshMyMarker applies to them.
     */
    override fun onLocationChanged(location: Location) {
        if (isMapReady) {
            refreshMyMarker(location, false)
        }
    }

    /**
     * Builds a JavaScript call from the location fields, with the bearing truncated to an int. For
     * example, if the last position was 0.6 m away, a passive update is skipped, while a button
     * press always redraws.
     */
    fun refreshMyMarker(location: Location?, isUserInteraction: Boolean) {
        if (location == null) {
            return
        }

        // Redraw only on user request or when the position moved by more than a metre
        if (isUserInteraction || lastLocation == null || lastLocation!!.distanceTo(location) > 1) {
            // Stores a copy so later changes to the caller's Location object cannot affect the
            // distance check.
            lastLocation = Location(location)

            webView?.loadUrl("javascript:refreshMyPosition(" + location.latitude + ", " + location.longitude + ", " + location.accuracy + ", " + location.bearing.toInt() + ", " + isUserInteraction + ")")
        }
    }
}
