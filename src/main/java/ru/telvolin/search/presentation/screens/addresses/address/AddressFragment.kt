/*
 * Shows one address, chosen by an ID taken from the fragment arguments, as a marker on a WebView
 * map with a card in a bottom sheet. onAttach injects the presenter and takes its map client.
 * onViewCreated wires the WebView and the two buttons, looks the address up in the presenter, puts
 * the sheet in state 4 and fills the card and the map. Markers are drawn by running JavaScript in
 * the WebView, and only once the map is ready. A granted location permission result runs a task on
 * a timer one second later, chosen by mGetLocationInitiator.
 */
package ru.telvolin.search.presentation.screens.addresses.address

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import io.reactivex.Observable
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.timerTask
import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.widget.DeprecateedBottomSheetBehavior

class AddressFragment : BasicMapFragment(), AddressView {

    companion object {
        private const val ADDRESS_ID_ARG = "arg_address_id"
    }
    /**
     * Missing arguments or a missing key give an empty string, which is then passed to getById. A
     * value that is not a String throws ClassCastException.
     */
    private var mAddressId: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ADDRESS_ID_ARG) ?: ""
        if (value !is String) {
            throw ClassCastException("Property $ADDRESS_ID_ARG has different class type")
        }
        value
    }
    /**
     * The same injected instance is handed to the MVP library through providePresenter, so the
     * library binds this object instead of building a new one.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: AddressPresenter
    @ProvidePresenter
    fun providePresenter() = presenter
    /**
     * Set in onAttach from presenter.mapClient, before super.onAttach runs.
     */
    override lateinit var mMapClient: MapClient
    var mViewPagerDeprecateedBottomSheetBehavior: DeprecateedBottomSheetBehavior<*>? = null
    var mAddress: Poi? = null
    /**
     * Set to 60001 by the fabM click. onAfterRequestPermissionsResult reads it and resets it to 0.
     */
    var mGetLocationInitiator: Int = 0

    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    /**
     * The string goes to WebView.loadUrl unchanged, whatever the parameter name says.
     */
    override fun loadURL(jsonArray: String) {
        requireView().findViewById<WebView>(R.id.map).loadUrl(jsonArray)
    }
    override fun onAfterBackPressed(): Boolean {
        val bottomSheetDeprecateedBottomSheetBehavior = mViewPagerDeprecateedBottomSheetBehavior

        // let the router handle the back press once the bottom sheet is in state 4
        if (bottomSheetDeprecateedBottomSheetBehavior != null && bottomSheetDeprecateedBottomSheetBehavior.mState == 4) {
            return false
        }

        // otherwise move the bottom sheet back to state 4 and consume the back press
        bottomSheetDeprecateedBottomSheetBehavior?.setState(4)

        return true
    }
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.fabM -> {
                // Set before the permission check, so the value is already in place when a
                // permission result with code 100 is handled.
                mGetLocationInitiator = 60001
                if (PermissionsUtil.checkLocation(activity)) {
                    // handle was location get or not
                    if (isMapReady) {
                        // Passes true here, where onAfterMapReady passes false.
                        refreshMyMarker(presenter.lastLocation, true)
                    }
                }
            }
            else -> {
                super.onAfterClick(id)
            }
        }
    }
    /**
     * The user marker is drawn only when location permission is granted. The address marker is
     * always requested, and refreshMap checks isMapReady itself.
     */
    override fun onAfterMapReady() {
        if (PermissionsUtil.isLocationGranted(context)) {
            refreshMyMarker(presenter.lastLocation, false)
        }

        refreshMap()
    }
    override fun onAfterOnAfterCreateView() {
        // getById may return null. In that case the card and map are left unfilled here.
        mAddress = presenter.addresses.getById(mAddressId)

        // init View
        mViewPagerDeprecateedBottomSheetBehavior = DeprecateedBottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.dependency))
        mViewPagerDeprecateedBottomSheetBehavior?.setState(4)
        mViewPagerDeprecateedBottomSheetBehavior?.mCallback = object : DeprecateedBottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only a fully expanded sheet, where slideOffset is exactly 1f, hides the shade.
                // Every other offset shows it.
                if (slideOffset == 1f) {
                    this@AddressFragment.view?.findViewById<View>(R.id.bottom)?.findViewById<View>(R.id.viewShade)?.visibility = View.INVISIBLE
                } else {
                    this@AddressFragment.view?.findViewById<View>(R.id.bottom)?.findViewById<View>(R.id.viewShade)?.visibility = View.VISIBLE
                }
            }
        }
        if (mAddress != null) {
            refreshCard()
            refreshMap()
        }
    }
    override fun onAfterRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result array counts as not granted. When several permissions come back, every
        // one must be granted.
        val isGetLocation = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        // handle was location get or not
        if (isGetLocation && requestCode == 100) {
            // The reset to 0 below happens only inside this branch. A denied result or another
            // request code leaves mGetLocationInitiator as it was.
            if (mGetLocationInitiator == 60001 && isMapReady) {
                // Each result creates its own Timer. The task runs on that timer's thread after
                // 1000 ms and then cancels the timer, so the thread ends.
                val timer = Timer()
                timer.schedule(timerTask {
                    refreshMyMarker(presenter.lastLocation, true)
                    timer.cancel()
                }, 1000L)
            } else if (mGetLocationInitiator == 60002 && isMapReady) {
                val timer = Timer()
                timer.schedule(timerTask {
                    AddressFragmentOnAfterRequestPermissionsResultInlinedScheduleClosure2(
                        this@AddressFragment
                    ).run()
                    timer.cancel()
                }, 1000L)
            }
            // The reset happens at once, before the delayed tasks run.
            mGetLocationInitiator = 0
        }
    }
    override fun onAttach(context: Context) {
        // If the component is null, injection is skipped. This call must come before the next
        // line, because that line reads presenter.
        SearchApp.sInstance.getAddressesComponent()?.inject(this)
        mMapClient = presenter.mapClient

        super.onAttach(context)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_address, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // The component is cleared on detach, so the next attach injects from whatever component
        // is current at that point.
        SearchApp.sInstance.setAddressesComponent(null)
    }
    override fun onFinishUpdate(error: Throwable?) {
        presenter.onFinishUpdate(mAddress, error)
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onMapRouteError() {
        // JavaScript interface methods are called off the UI thread, so the dialog is posted to
        // the WebView. Nothing happens if webView is null.
        webView?.post {
            showErrorMessageDialog(R.string.error_text_routing)
        }
    }
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.addresses.updating(shouldUseCache, mAddress))
    }
    override fun onStop() {
        super.onStop()
        // clear disposes the current subscriptions but leaves the container usable when the
        // fragment starts again.
        presenter.compositeDisposable.clear()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // webView is assigned before onAfterCreateView runs.
        webView = requireView().findViewById(R.id.map)
        val fabM = requireView().findViewById<LinearLayout>(R.id.fabM)
        val fabL = requireView().findViewById<LinearLayout>(R.id.fabL)
        injectFabs(fabM, fabL)
        onAfterCreateView()
    }
    override fun refresh() {
        refreshCard()
        refreshMap()
    }

    fun refreshCard() {
        // update card
        view?.findViewById<View>(R.id.bottom)?.findViewById<TextView>(R.id.tvName)?.text = mAddress?.name
        view?.findViewById<View>(R.id.bottom)?.findViewById<TextView>(R.id.tvIcon)?.text = mAddress?.attributes?.iconText
        val addressDetails = mAddress?.attributes?.addressDetails
        if (addressDetails == null) {
            // With no address details the line is blanked. Details without an addressLine leave
            // the previous text in place.
            view?.findViewById<View>(R.id.bottom)?.findViewById<TextView>(R.id.tvAddress)?.text = ""
        } else {
            mAddress?.attributes?.addressDetails?.addressLine?.let { addressLine ->
                view?.findViewById<View>(R.id.bottom)?.findViewById<TextView>(R.id.tvAddress)?.text = addressLine
            }
        }

    }
    fun refreshMap() {
        if (isMapReady) {
            // add address marker; the icon text is escaped for the single-quoted JS string
            val addressMapWebView = requireView().findViewById<WebView>(R.id.map)
            // Backslashes are escaped before quotes, so the added escapes are not doubled. For
            // example, A'B becomes A\'B and A\B becomes A\\B.
            val iconText = mAddress?.attributes?.iconText?.replace("\\", "\\\\")?.replace("'", "\\'") ?: ""
            // Point index 1 is passed first and index 0 second, with 0.0 when missing. For
            // example, a point of [37.6, 55.7] gives createMarker(55.7, 37.6, '...').
            addressMapWebView.loadUrl("javascript:createMarker(${mAddress?.geopoint?.geometry?.getPoint()?.get(1) ?: 0.0}, ${mAddress?.geopoint?.geometry?.getPoint()?.get(0) ?: 0.0}, '${iconText}')")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
