/*
 * Drives a map screen for editing one geozone, which is either a circle (a point with a radius) or
 * a polygon, shown on a map page inside a WebView with a sliding panel of controls. User actions
 * (fab clicks, colour swatches, the radius seek bar) and callbacks from the page's script (long
 * click, circle drag, draw end) change the geometry or attributes of mGeozone and then send
 * matching javascript: calls to the page, each guarded by isMapReady. refresh picks one of four UI
 * states (empty or placed circle, empty or filled polygon), and each show method toggles the
 * controls and ends by calling the subclass's onRefreshGeoZoneDraw. A search field feeds an RxJava
 * chain that debounces input, reverse-geocodes it through mGeos and fills the panel's address
 * list. Subclasses supply mGeos and must set geozoneView and mGeozone before onAfterCreateView
 * runs; the search subscription is disposed in onAfterOnBeforeDestroyView.
 */
package ru.telvolin.search.presentation.screens.geozones.map

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject

import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.isVisible
import ru.telvolin.search.presentation.extensions.setSoftInputModeNothing
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.utils.ColorUtil
import ru.telvolin.search.presentation.utils.DeviceUtil
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.widget.ItemDecoration
import ru.telvolin.search.presentation.widget.TintableImageView

/**
 * Base geozone fragment with basic map
 * @see BasicMapFragment
 */
abstract class GeozoneMapFragment : BasicMapFragment(), SeekBar.OnSeekBarChangeListener {

    /**
     * Sliding panel holding the address list and the geozone controls looked up through it; it is
     * lateinit and used throughout onAfterCreateView, so it must be assigned before that runs.
     */
    lateinit var geozoneView: SlidingUpPanelLayout
    /**
     * Geozone being edited; every method here dereferences geopoint with !!, so geopoint must be
     * non-null once the view exists, and its geometry type decides circle versus polygon handling.
     */
    lateinit var mGeozone: Poi
    /**
     * View id of the chosen colour swatch; set by a swatch click or by showColor when a swatch tag
     * matches the stored colour, and left unchanged when none matches.
     */
    var selectedColorId: Int? = null

    /**
     * Created in onAfterCreateView and null before that, which is why the search callbacks check
     * it.
     */
    var mAdapter: SearchAdapter? = null
    /**
     * Receives every text change of the search field; the chain built in onAfterCreateView
     * subscribes to it.
     */
    private var textChangeSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Subscription of that chain, disposed in onAfterOnBeforeDestroyView.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Source of reverseGeocoding results for the search field, supplied by the subclass.
     */
    abstract val mGeos: Geos

    /**
     * Returns true when back was consumed by collapsing a panel that was not already collapsed;
     * false means the press was not handled here.
     */
    override fun onAfterBackPressed(): Boolean {
        if (geozoneView.panelState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return true
        }
        return false
    }

    /**
     * Push click effects after press
     * @param id View ID that has been pressed
     */
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.fabRemove -> {
                // Point geometry is the circle case; clearing it and calling clearCircle returns
                // the screen to the empty-circle state without the launch animation.
                if (mGeozone.geopoint!!.geometry.getType() == GeometryTypeEnum.Point) {
                    mGeozone.geopoint!!.geometry.clear()
                    if (isMapReady) {
                        requireView().findViewById<WebView>(R.id.map).loadUrl("javascript:clearCircle()")
                    }
                    showCircleEmpty(false)
                } else {
                    // Any other type is treated as a polygon; clearCustom(true) clears the page
                    // and the screen goes straight back to draw mode (isDraw true), so the user
                    // can start drawing again at once.
                    mGeozone.geopoint!!.geometry.clear()
                    if (isMapReady) {
                        requireView().findViewById<WebView>(R.id.map).loadUrl("javascript:clearCustom(true)")
                    }
                    showCustomEmpty(false, true)
                }
            }
            R.id.fabDraw -> {
                // Only polygons use fabDraw. Its tag is the draw-mode flag set by showCustomEmpty:
                // null means idle, so the click starts drawing and showCustomEmpty(false, true)
                // sets the tag to "draw"; a non-null tag stops drawing and showCustomEmpty(false,
                // false) clears it again.
                if (mGeozone.geopoint!!.geometry.getType() != GeometryTypeEnum.Point) {
                    val draw = requireView().findViewById<FloatingActionButton>(R.id.fabDraw)
                    if (draw.tag == null) {
                        if (isMapReady) {
                            requireView().findViewById<WebView>(R.id.map).loadUrl("javascript:starDraw()")
                        }
                        showCustomEmpty(false, true)
                    } else {
                        if (isMapReady) {
                            requireView().findViewById<WebView>(R.id.map).loadUrl("javascript:stopDraw()")
                        }
                        showCustomEmpty(false, false)
                    }
                }
            }
            // Colour swatches: the clicked id is remembered and selectColor reads the colour
            // string from that view's tag.
            R.id.iv1,
            R.id.iv2,
            R.id.iv3,
            R.id.iv4,
            R.id.iv5,
            R.id.iv6,
            R.id.iv7,
            R.id.iv8,
            R.id.iv9,
            R.id.iv10 -> {
                selectedColorId = id
                selectColor()
            }
            R.id.ivRemoveSearch -> {
                // Emptying the text goes through the text watcher, which hides this button and
                // pushes the empty string into the search chain, which clears the list and
                // collapses the panel.
                val search: EditText? = view?.findViewById<View>(R.id.search)?.findViewById(R.id.etSearch)
                search?.setText("")
            }
            else -> super.onAfterClick(id)
        }
    }

    /**
     * Subclass hook that redraws the geozone; called at the end of every show method and after
     * each polygon point added by a long click.
     */
    abstract fun onRefreshGeoZoneDraw()

    /**
     * Init views after fragment creation
     */
    override fun onAfterCreateView() {
        super.onAfterCreateView()
        view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch)?.isFocusableInTouchMode = true
        // Every editor action calls activity.hide(); only IME_ACTION_DONE is consumed, dropping
        // focus from the field and collapsing the panel.
        view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                activity?.hide()
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requireView().findViewById<View>(R.id.search).findViewById<EditText>(R.id.etSearch).clearFocus()

                    if (geozoneView.panelState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                    }

                    return true
                }
                return false
            }
        })
        view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch)?.setOnFocusChangeListener(object :
            View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // On gaining focus while the panel is not expanded, the root background is made
                // opaque and, once the page is ready, the page is sent getCamera(); the panel
                // listener below sets the background back to transparent on collapse. The search
                // icon is hidden while the field has focus.
                if (hasFocus && geozoneView.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    view?.findViewById<View>(R.id.search)?.rootView?.setBackgroundColor(ColorUtil.getColor(R.color.colorBackground))
                    if (isMapReady) {
                        webView?.loadUrl("javascript:getCamera()")
                    }
                }
                if (hasFocus) {
                    view?.findViewById<View>(R.id.search)?.findViewById<ImageView>(R.id.ivSearch)?.hide()
                } else {
                    view?.findViewById<View>(R.id.search)?.findViewById<ImageView>(R.id.ivSearch)?.show()
                }
            }
        })
        // The first map reacts to each value at once, before any waiting: empty text hides the
        // clear button, empties the list and collapses the panel. debounce then passes a value
        // only after 400 ms with no newer one, so typing "a" then "ab" quickly sends only "ab".
        // debounce emits on its own scheduler, so later steps run off the main thread until the
        // observeOn after flatMap. Every value passes both filter steps, so empty text also
        // reaches reverseGeocoding.
        searchDisposable = textChangeSubject.observeOn(AndroidSchedulers.mainThread()).filter(object : Predicate<String> {
            override fun test(it: String): Boolean {
                return true
            }
        }).map(object : Function<String, String> {
            override fun apply(t: String): String {
                if (t.isEmpty()) {
                    view?.findViewById<View>(R.id.search)?.findViewById<ImageView>(R.id.ivRemoveSearch)?.conceal()
                    if (mAdapter != null) {
                        mAdapter!!.setAddresses(null)
                    }
                    geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                } else {
                    view?.findViewById<View>(R.id.search)?.findViewById<ImageView>(R.id.ivRemoveSearch)?.show()
                }

                return t
            }
        }).debounce(400, TimeUnit.MILLISECONDS).map(object : Function<String, String> {
            override fun apply(t: String): String {
                return t
            }
        }).filter(object : Predicate<String> {
            override fun test(it: String): Boolean {
                return true
            }
        }).flatMap { search ->
            mGeos.reverseGeocoding(search, mLatitude, mLongitude)
        }.observeOn(AndroidSchedulers.mainThread()).doOnError {
            geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            mAdapter?.setAddresses(null)
        }.retry().subscribe({ list ->
            geozoneView.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            // A result list expands the panel and fills the adapter.
            if (mAdapter != null) {
                mAdapter!!.setAddresses(list)
            }
        }, {
            geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            if (mAdapter != null) {
                mAdapter!!.setAddresses(null)
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Toggles the clear button immediately and forwards every text, including empty text, into
        // the subject.
        view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    view?.findViewById<View>(R.id.search)?.findViewById<ImageView>(R.id.ivRemoveSearch)?.hide()
                } else {
                    view?.findViewById<View>(R.id.search)?.findViewById<ImageView>(R.id.ivRemoveSearch)?.show()
                }
                textChangeSubject.onNext(s.toString())
            }
        })
        view?.findViewById<View>(R.id.search)?.findViewById<ImageView>(R.id.ivRemoveSearch)?.setOnClickListener(this)

        mAdapter = SearchAdapter(this)

        geozoneView.findViewById<RecyclerView>(R.id.rvAddresses).adapter = mAdapter
        geozoneView.findViewById<RecyclerView>(R.id.rvAddresses).layoutManager = LinearLayoutManager(context)
        context?.let {
            geozoneView.findViewById<RecyclerView>(R.id.rvAddresses).addItemDecoration(ItemDecoration(it, 26, 0, 4))
        }

        // Touch on the panel is off, so it only moves when this code sets panelState.
        geozoneView.isTouchEnabled = false
        geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        geozoneView.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) = Unit
            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState?
            ) {
                // Collapsing restores the transparent root background that the focus listener made
                // opaque.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    view?.findViewById<View>(R.id.search)?.rootView?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        })

        // These ids and the swatch ids below are handled in onAfterClick.
        geozoneView.findViewById<FloatingActionButton>(R.id.fabRemove).setOnClickListener(this)
        geozoneView.findViewById<FloatingActionButton>(R.id.fabDraw).setOnClickListener(this)

        // Progress 0..2990 maps to a radius of 10..3000 in onProgressChanged: progress 0 gives 10,
        // progress 2990 gives 3000.
        geozoneView.findViewById<AppCompatSeekBar>(R.id.sbRadius).max = 2990

        geozoneView.findViewById<TintableImageView>(R.id.iv1).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv2).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv3).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv4).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv5).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv6).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv7).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv8).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv9).setOnClickListener(this)
        geozoneView.findViewById<TintableImageView>(R.id.iv10).setOnClickListener(this)

        // First refresh with launch animations; the map may not be ready yet, in which case only
        // the controls are set and the page is brought in line by refresh(false) in
        // onAfterMapReady.
        refresh(true)
    }

    override fun onAfterMapReady() {
        if (PermissionsUtil.isLocationGranted(requireContext())) {
            // The own-location marker is refreshed only when location permission is granted; the
            // page is then redrawn from mGeozone, since earlier javascript calls were skipped
            // while the map was not ready.
            refreshMyMarker(DeviceUtil.getLastLocation(context), false)
        }
        refresh(false)
    }

    /**
     * Change input mode before views creation
     */
    override fun onBeforeOnAfterCreateView() {
        activity?.setSoftInputModeNothing()
    }

    /**
     * Called from the map page when the circle has been dragged to a new center
     */
    @JavascriptInterface
    fun onMapCircleDragEnd(lat: Double, longt: Double) {
        // WebView calls bridge methods on a background thread, so each change is posted to the
        // view's UI thread. A drag only matters for circles; showCircleFill runs only while the
        // help text is visible, which for a circle is the empty-circle state.
        if (mGeozone.geopoint!!.geometry.getType() == GeometryTypeEnum.Point) {
            webView?.post(object : Runnable {
                override fun run() {
                    mGeozone.geopoint!!.geometry.setPoint(lat, longt)
                    if (requireView().findViewById<View>(R.id.tvHelp).isVisible()) showCircleFill()
                }
            })
        }
    }

    /**
     * Called from the map page when a polygon has been drawn
     */
    @JavascriptInterface
    fun onMapDrawEnd(points: DoubleArray) {
        // Only Polygon geometry takes the drawn points; the flat array is stored as given and the
        // screen switches to the filled polygon state.
        if (mGeozone.geopoint!!.geometry.getType() == GeometryTypeEnum.Polygon) {
            webView?.post(object : Runnable {
                override fun run() {
                    mGeozone.geopoint!!.geometry.setPoligons(points)
                    showCustomFill()
                }
            })
        }
    }

    /**
     * Called from the map page on a long click
     */
    @JavascriptInterface
    open fun onMapLongClick(lat: Double, longt: Double) {
        // For a circle a long click places or moves the center and redraws everything through
        // refresh; for any other type it appends one polygon vertex and leaves redrawing to
        // onRefreshGeoZoneDraw.
        webView?.post {
            if (mGeozone.geopoint!!.geometry.getType() == GeometryTypeEnum.Point) {
                mGeozone.geopoint!!.geometry.setPoint(lat, longt)
                refresh(false)
            } else {
                mGeozone.geopoint!!.geometry.addPolygonPoint(lat, longt)
                onRefreshGeoZoneDraw()
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Radius is progress plus the 10 m minimum: progress 490 gives 500, shown in metres;
        // progress 1500 gives 1510, shown as 1.51 km. This also fires when showCircleFill sets
        // progress from code once the listener is attached, writing the same radius back.
        mGeozone.geopoint!!.properties.radius = progress + 10
        refreshRadius()
        if (isMapReady) {
            requireView().findViewById<WebView>(R.id.map)
                .loadUrl("javascript:setRadius(" + mGeozone.geopoint!!.properties.radius + ")")
        }
    }

    override fun onResume() {
        super.onResume()
        // Emptying the text resets the search through the watcher and chain; the panel is also
        // collapsed directly here.
        view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch)?.setText("")
        geozoneView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch).hide()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

    /**
     * Refresh screen
     * @param isActivityLaunch animate the controls in on first show
     */
    open fun refresh(isActivityLaunch: Boolean) {
        // The page commands are posted and sent only when the map is ready, while the controls are
        // always updated, so calling this before the page loads still sets the right UI state.
        if (mGeozone.geopoint!!.geometry.getType() == GeometryTypeEnum.Point) {
            val geometry =
                mGeozone.geopoint!!.geometry
            if (geometry.isEmpty()) {
                if (isMapReady) {
                    webView?.post { webView?.loadUrl("javascript:clearCircle()") }
                }
                showCircleEmpty(isActivityLaunch)
            } else {
                if (isMapReady) {
                    val point =
                        mGeozone.geopoint!!.geometry.getPoint()
                    webView?.post(object : Runnable {
                        override fun run() {
                            // createCircle gets the stored point's second element before its
                            // first, then the radius and the colour string quoted for the script.
                            webView?.loadUrl(
                                "javascript:createCircle(false, "
                                        + point!![1]
                                        + ", "
                                        + point[0]
                                        + ", "
                                        + mGeozone.geopoint!!.properties.radius
                                        + ", '"
                                        + mGeozone.attributes.colorSafe
                                        + "')"
                            )
                        }
                    })
                }
                showCircleFill()
            }
        } else {
            if (mGeozone.geopoint!!.geometry.isEmpty()) {
                if (isMapReady) {
                    webView?.post { webView?.loadUrl("javascript:clearCustom(false)") }
                }
                showCustomEmpty(isActivityLaunch, false)
            } else {
                if (isMapReady) {
                    // A non-empty polygon ends any draw mode on the page and shows the filled
                    // state.
                    webView?.post { webView?.loadUrl("javascript:stopDraw()") }
                }
                showCustomFill()
            }
        }
    }

    /**
     * Refresh area
     */
    @SuppressLint("StringFormatMatches")
    fun refreshArea() {
        val geometry =
            mGeozone.geopoint!!.geometry
        // getArea must return non-null here. Areas from 10000 upward are divided by 1,000,000 for
        // the km² string, so 25000 shows as 0.025; smaller areas go to the m² string unchanged.
        val area = geometry.getArea()!!
        if (area >= 10000) {
            val mult = 1000000f
            geozoneView.findViewById<TextView>(R.id.tvRadius).text =
                getString(R.string.geozone_map_area_km2, area / mult)
        } else {
            geozoneView.findViewById<TextView>(R.id.tvRadius).text =
                getString(R.string.geozone_map_area_m2, area)
        }
    }

    /**
     * Refresh radius
     */
    @SuppressLint("StringFormatInvalid")
    fun refreshRadius() {
        val radius =
            mGeozone.geopoint!!.properties.radius
        // The km form starts above 1000: a radius of 1000 stays 1000 in metres, 1001 becomes 1.001
        // in km. Both forms land in tvRadius, which also shows polygon area.
        if (radius > 1000) {
            val mult = 1000f
            geozoneView.findViewById<TextView>(R.id.tvRadius).text =
                getString(R.string.geozone_map_radius_km, radius / mult)
        } else {
            geozoneView.findViewById<TextView>(R.id.tvRadius).text =
                getString(R.string.geozone_map_radius_m, radius)
        }
    }

    /**
     * Select color
     */
    fun selectColor() {
        // With no swatch chosen only showColor runs. Otherwise the chosen view is looked up inside
        // hsvColors, its tag becomes the geozone colour and the same string is sent to the page
        // with setColor.
        if (selectedColorId != null) {
            val color = requireView().findViewById<HorizontalScrollView>(R.id.hsvColors).findViewById<View>(
                selectedColorId!!
            )
            val colorString = color.tag.toString()
            mGeozone.attributes.color = colorString
            if (isMapReady) {
                requireView().findViewById<WebView>(R.id.map).loadUrl("javascript:setColor('$colorString')")
            }
        }
        showColor()
    }

    /**
     * Set color to UI elements
     */
    fun showColor() {
        // Marks the swatch whose tag equals the stored colour ignoring case ("ABC" matches "abc")
        // and records its id in selectedColorId; if none match, every swatch is deselected and
        // selectedColorId keeps its old value.
        val ivs = ArrayList<ImageView>()
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv1.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv2.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv3.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv4.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv5.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv6.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv7.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv8.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv9.toInt()))
        ivs.add(requireView().findViewById<TintableImageView>(R.id.iv10.toInt()))

        for (imageView in ivs) {
            val color: ImageView = imageView
            val colorString =
                color.tag.toString().lowercase(Locale.getDefault())
            val selectedColorString =
                mGeozone.attributes.color
                    .lowercase(Locale.getDefault())
            if (colorString == selectedColorString) {
                color.isSelected = true
                selectedColorId = color.id
            } else {
                color.isSelected = false
            }
        }
    }

    /**
     * Set UI elements for an empty circle geozone
     * @param isActivityLaunch animate the controls in on first show
     */
    private fun showCircleEmpty(isActivityLaunch: Boolean) {
        // Posted with runOnUiThread, and skipped when there is no activity. On launch the marker
        // and controls slide up from m56dp below into place, starting after 1000 ms and lasting
        // 300 ms.
        activity?.runOnUiThread {
            requireView().findViewById<TextView>(R.id.tvRadius).hide()
            if (isActivityLaunch) {
                val anim = TranslateAnimation(0f, 0f, ScreenUtil.m56dp.toFloat(), 0f)
                anim.startOffset = 1000
                anim.duration = 300
                requireView().findViewById<AppCompatImageView>(R.id.ivMarker).startAnimation(anim)
                val anim1 = TranslateAnimation(0f, 0f, ScreenUtil.m56dp.toFloat(), 0f)
                anim1.startOffset = 1000
                anim1.duration = 300
                requireView().findViewById<LinearLayout>(R.id.llControls).startAnimation(anim1)
            }
            requireView().findViewById<FloatingActionButton>(R.id.fabRemove).hide()
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw).hide()
            requireView().findViewById<AppCompatImageView>(R.id.ivMarker).show()
            requireView().findViewById<TextView>(R.id.tvHelp).show()
            requireView().findViewById<AppCompatSeekBar>(R.id.sbRadius).hide()
            requireView().findViewById<HorizontalScrollView>(R.id.hsvColors).hide()
            onRefreshGeoZoneDraw()
        }
    }

    /**
     * Set UI elements for a placed circle geozone
     */
    private fun showCircleFill() {
        activity?.runOnUiThread {
            requireView().findViewById<TextView>(R.id.tvRadius).show()
            refreshRadius()
            requireView().findViewById<FloatingActionButton>(R.id.fabRemove).show()
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw).hide()
            requireView().findViewById<AppCompatImageView>(R.id.ivMarker).hide()
            requireView().findViewById<AppCompatImageView>(R.id.ivMarker).clearAnimation()
            requireView().findViewById<LinearLayout>(R.id.llControls).clearAnimation()
            requireView().findViewById<TextView>(R.id.tvHelp).hide()
            // Progress is set before the listener is attached, so the first call does not write
            // the radius back; on later calls the listener from before is already in place.
            val seekBar = requireView().findViewById<AppCompatSeekBar>(R.id.sbRadius)
            // the seek bar starts at the minimal radius of 10 m
            seekBar.progress = mGeozone.geopoint!!.properties.radius - 10
            seekBar.setOnSeekBarChangeListener(this)
            seekBar.show()
            requireView().findViewById<HorizontalScrollView>(R.id.hsvColors).show()
            showColor()
            onRefreshGeoZoneDraw()
        }
    }

    /**
     * Set UI elements for an empty polygon geozone
     * @param isActivityLaunch animate the controls in on first show
     * @param isDraw draw mode on
     */
    fun showCustomEmpty(isActivityLaunch: Boolean, isDraw: Boolean) {
        // Unlike the circle methods this does not switch to the UI thread, so callers must already
        // be on it; onMapDrawEnd and onMapLongClick post before reaching it. On launch fabDraw,
        // the marker and the controls slide in with the same delay and duration.
        requireView().findViewById<TextView>(R.id.tvRadius).hide()
        if (isActivityLaunch) {
            val anim = TranslateAnimation(0f, 0f, ScreenUtil.m56dp.toFloat(), 0f)
            anim.startOffset = 1000
            anim.duration = 300
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw).startAnimation(anim)
            val anim1 = TranslateAnimation(0f, 0f, ScreenUtil.m56dp.toFloat(), 0f)
            anim1.startOffset = 1000
            anim1.duration = 300
            requireView().findViewById<AppCompatImageView>(R.id.ivMarker).startAnimation(anim1)
            val anim2 = TranslateAnimation(0f, 0f, ScreenUtil.m56dp.toFloat(), 0f)
            anim2.startOffset = 1000
            anim2.duration = 300
            requireView().findViewById<LinearLayout>(R.id.llControls).startAnimation(anim2)
        }
        requireView().findViewById<FloatingActionButton>(R.id.fabRemove).hide()
        requireView().findViewById<FloatingActionButton>(R.id.fabDraw).show()
        // The tag and colours set here are read back by the fabDraw click: "draw" with a red tint
        // and white icon in draw mode, null with a white tint and blue icon when idle; the help
        // text follows the same choice.
        if (isDraw) {
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw).setTag("draw")
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw)
                .setBackgroundTintList(
                    ColorStateList.valueOf(ColorUtil.getColor(R.color.brightRed))
                )
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw).drawable
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            requireView().findViewById<TextView>(R.id.tvHelp)
                .setText(R.string.geozone_map_help_custom_line_draw)
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw).setTag(null)
            requireView().findViewById<FloatingActionButton>(R.id.fabDraw).setBackgroundTintList(
                ColorStateList.valueOf(
                    Color.WHITE
                )
            )
            context?.let {
                requireView().findViewById<FloatingActionButton>(R.id.fabDraw).drawable
                    .setColorFilter(
                        ContextCompat.getColor(it, R.color.iconBlue),
                        PorterDuff.Mode.SRC_IN
                    )
            }
            requireView().findViewById<TextView>(R.id.tvHelp)
                .setText(R.string.geozone_map_help_custom_line_start)
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivMarker).show()
        requireView().findViewById<TextView>(R.id.tvHelp).show()
        requireView().findViewById<AppCompatSeekBar>(R.id.sbRadius).hide()
        requireView().findViewById<HorizontalScrollView>(R.id.hsvColors).hide()
        onRefreshGeoZoneDraw()
    }

    /**
     * Set UI elements for a filled polygon geozone
     */
    fun showCustomFill() {
        // tvRadius is reused for the polygon area and the seek bar is hidden, since only circles
        // have a radius; animations left from launch are cleared.
        requireView().findViewById<TextView>(R.id.tvRadius).show()
        refreshArea()
        requireView().findViewById<FloatingActionButton>(R.id.fabRemove).show()
        requireView().findViewById<FloatingActionButton>(R.id.fabDraw).hide()
        requireView().findViewById<FloatingActionButton>(R.id.fabDraw).clearAnimation()
        requireView().findViewById<AppCompatImageView>(R.id.ivMarker).hide()
        requireView().findViewById<AppCompatImageView>(R.id.ivMarker).clearAnimation()
        requireView().findViewById<LinearLayout>(R.id.llControls).clearAnimation()
        requireView().findViewById<TextView>(R.id.tvHelp).hide()
        requireView().findViewById<AppCompatSeekBar>(R.id.sbRadius).hide()
        requireView().findViewById<HorizontalScrollView>(R.id.hsvColors).show()
        showColor()
        onRefreshGeoZoneDraw()
    }

    override fun onAfterOnBeforeDestroyView() {
        // Stops the search chain so no late geocoding result reaches views being destroyed.
        searchDisposable?.dispose()
    }

    companion object {

        var searchItemText = String()
    }

}
