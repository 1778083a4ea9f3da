/*
 * Map screen for drawing a new geozone as either a circle (Point) or a custom shape (Polygon),
 * chosen with two tabs. onAttach injects the presenter and takes from it the map client, geos and
 * a freshly created draft geozone. onCreateView seeds the map position from the fragment
 * arguments, and onViewCreated binds the web view, FABs and sliding panel before
 * onAfterCreateView. The Next menu item is enabled only once the geometry is non-empty and a
 * colour is set, and pressing it opens the naming screen. Switching tabs swaps the draft's
 * coordinates with a saved buffer, so each shape type keeps its own points.
 */
package ru.telvolin.search.presentation.screens.geozones.map.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.tabs.TabLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesView
import ru.telvolin.search.presentation.screens.geozones.map.GeozoneMapFragment
import ru.telvolin.search.presentation.utils.ScreenUtil
import ru.telvolin.search.presentation.widget.TintableImageView

class GeozoneMapCreateFragment : GeozoneMapFragment(), GeozonesView {

    companion object

    // Значение из аргументов фрагмента, иначе значение по умолчанию
    private var lat: Double by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("arg_lat") ?: 55.756133
        // With no arguments or no "arg_lat" key, the default is used; a stored value of any other
        // type throws instead of being converted.
        if (value !is Double) {
            throw ClassCastException("Property arg_lat has different class type")
        }
        value
    }
    private var lon: Double by BundleExtractorDelegate(GeozoneMapCreateFragmentSpecialInlinedArgumentClosure2("arg_lon", 37.617795))
    private var zoom: Float by BundleExtractorDelegate(GeozoneMapCreateFragmentSpecialInlinedArgumentClosure3("arg_zoom", 14f))
    override lateinit var mMapClient: MapClient
    @Suppress("LateinitUsage", "PropertyName")
    override lateinit var mGeos: Geos
    @Suppress("LateinitUsage")
    @Inject
    @InjectPresenter
    lateinit var presenter: GeozonesPresenter

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings.getSettings(this)

    /**
     * Holds the coordinates of the tab not currently shown and is swapped with the draft's
     * coordinates on every tab change; null until onBeforeOnAfterCreateView sets it to an empty
     * list.
     */
    private var mSavedCoordinates: MutableList<Any?>? = null
    /**
     * Stays null until the menu is created, so refreshMenu and onMapLongClick do nothing before
     * then.
     */
    private var miNext: MenuItem? = null

    override fun onAfterBackPressed(): Boolean {
        if (super.onAfterBackPressed()) return true

        val geometry = mGeozone.geopoint?.geometry
        // An empty draft is dropped without asking, and false lets the normal back handling
        // continue; a null geometry falls through to the dialog.
        if (geometry != null && geometry.isEmpty()) {
            presenter.geoZones.clearNewPoi()
            return false
        }

        // Only the right-hand button clears the draft and routes back; returning true holds the
        // back press while the dialog is shown.
        CustomAlertDialog
            .newInstance(
                DialogButtonEnum.YES,
                DialogButtonEnum.NO,
                R.string.geozone_map_cancel_create
            ).apply {
                onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        presenter.geoZones.clearNewPoi()
                        presenter.routeBack()
                        dialog.dismiss()
                    }
                }
                showDialogFragment(this)
            }
        return true
    }

    override fun onAfterClick(id: Int) = when (id) {
        R.id.miNext -> {
            val geometry = mGeozone.geopoint?.geometry
            when {
                // Checks run in order, so a draft with an empty geometry and no colour reports
                // only the empty-geometry error.
                geometry?.isEmpty()!! ->
                        showErrorMessageDialog(R.string.error_text_geozone_creating_empty_reason)

                mGeozone.attributes?.color == null ->
                        showErrorMessageDialog(R.string.error_text_geozone_creating_color_empty_reason)


                else -> presenter.router.navigateTo(Screens.GzNameCreate)
            }
        }
        else -> super.onAfterClick(id)
    }


    override fun onAfterCreateMenu(menu: Menu) {
        miNext = menu.findItem(R.id.miNext)
        // The geometry may already be drawn before the menu exists, so its state is applied as
        // soon as the item is found.
        refreshMenu()
    }

    override fun onAfterCreateView() {
        super.onAfterCreateView()

        val selectedView: ImageView = geozoneView.findViewById<TintableImageView>(R.id.iv1)
        selectedColorId = selectedView.id
    }


    override fun onAttach(context: Context) {
        // Injection must come first because the lines below read mapClient, geos and geoZones from
        // the presenter; each attach creates a new draft.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)

        mMapClient = presenter.mapClient
        mGeos = presenter.geos
        mGeozone = presenter.geoZones.createNewPoi()
    }

    override fun onBeforeOnAfterCreateView() {
        val geometry = mGeozone.geopoint?.geometry
        // getCenter is read as [longitude, latitude], so index 1 goes to latitude and index 0 to
        // longitude; a null geometry gives no centre and leaves the argument position.
        if (geometry == null || !geometry.isEmpty()) {
            val center = geometry?.getCenter()
            center?.let {
                mLatitude = it[1]
                mLongitude = it[0]
            }
        }

        // Starting with an empty list means the first tab switch gives the geometry no points and
        // stores the existing ones.
        mSavedCoordinates = ArrayList()

        // При добавлении геозоны по умолчанию выбрана вкладка круга
        requireView().findViewById<TabLayout>(R.id.tabs).apply {
            // Tab order matters: position 0 maps to Point and position 1 to Polygon in refresh's
            // listener.
            addTab(newTab().setText(R.string.geozone_map_circle))
            addTab(newTab().setText(R.string.geozone_map_custom))
        }

        // Получаем высоту шита без списка адресов
        val togetherHeight = resources.getDimension(R.dimen.geozone_create_search_height).toInt() +
                resources.getDimension(R.dimen.margin_16dp).toInt()

        // Меняем высоту списка адресов, чтобы блок с адресами был всегда растянут по вертикали
        val rvLayoutParams = requireView().findViewById<View>(R.id.geozoneMapCreate).findViewById<RecyclerView?>(R.id.rvAddresses)?.layoutParams
        // Dimensions are in pixels, e.g. fragment height 1800 minus search height 150 plus margin
        // 48 gives a list 1602 px tall.
        rvLayoutParams?.height = ScreenUtil.getFragmentHeight(requireContext()) - togetherHeight
        requireView().findViewById<View>(R.id.geozoneMapCreate).findViewById<RecyclerView?>(R.id.rvAddresses)?.layoutParams = rvLayoutParams

        // Ширина блока адресов равна ширине экрана без отступов по 16dp с каждой стороны
        val searchViewLayoutParams = requireView().findViewById<CardView>(R.id.llAddresses).layoutParams
        // For example, a 1080 px screen at density 3 gives 1080 - 48*2 = 984 px.
        searchViewLayoutParams?.width = ScreenUtil.mScreenWidth - 16.dp2px()*2
        requireView().findViewById<CardView>(R.id.llAddresses).layoutParams = searchViewLayoutParams

        super.onBeforeOnAfterCreateView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // These argument values can later be replaced by the draft's geometry centre in
        // onBeforeOnAfterCreateView.
        mLatitude = lat
        mLongitude = lon
        mZoom = zoom

        return inflater.inflate(R.layout.fragment_geozone_map_create, container, false)
    }

    @JavascriptInterface
    override fun onMapLongClick(lat: Double, lon: Double) {
        super.onMapLongClick(lat, lon)
        webView?.post {
            miNext?.isEnabled = true
        }
    }

    override fun onRefreshGeoZoneDraw() {
        refreshMenu()
    }

    override fun onStop() {
        super.onStop()
        // Drops the presenter's active subscriptions whenever the screen stops.
        presenter.compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = requireView().findViewById<View>(R.id.geozoneMapCreate).findViewById<WebView>(R.id.map)
        injectFabs(
            requireView().findViewById<View>(R.id.geozoneMapCreate).findViewById<FrameLayout>(R.id.fabMeGeozone),
            requireView().findViewById<View>(R.id.geozoneMapCreate).findViewById<FrameLayout>(R.id.fabLayersGeozone)
        )
        @Suppress("CastToNullableType")
        geozoneView =  requireView().findViewById<View>(R.id.geozoneMapCreate) as SlidingUpPanelLayout

        // Runs last because onAfterCreateView reads geozoneView, which is assigned just above.
        onAfterCreateView()
    }

    override fun refresh(force: Boolean) {
        // Removing listeners first keeps the programmatic select below from triggering a
        // coordinate swap, and leaves exactly one listener after each refresh.
        requireView().findViewById<TabLayout>(R.id.tabs).clearOnTabSelectedListeners()
        // selectedTabPosition is -1 when nothing is selected and is clamped to 0; with no tabs the
        // method returns without calling super.refresh.
        val tab = requireView().findViewById<TabLayout>(R.id.tabs).let { it.getTabAt(maxOf(it.selectedTabPosition, 0)) } ?: return
        if (!tab.isSelected) {
            tab.select()
        }
        requireView().findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Example: the circle has points C and the buffer is empty; switching to
                    // custom gives the geometry an empty list and buffers C, and switching back
                    // restores C and buffers the polygon points.
                    val lastCoordinates = mGeozone.geopoint?.geometry?.getCoordinates() as MutableList<Any?>?

                    mGeozone.geopoint?.geometry?.setCoordinates(mSavedCoordinates)
                    mSavedCoordinates = lastCoordinates

                    if (tab.position == 0) {
                        mGeozone.geopoint?.geometry?.setType(GeometryTypeEnum.Point)
                    } else {
                        mGeozone.geopoint?.geometry?.setType(GeometryTypeEnum.Polygon)
                    }

                    // Reinstalls this listener and redraws with the new geometry type.
                    refresh(true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
        )
        super.refresh(force)
    }

    fun refreshMenu() {
        // A null geometry does not count as empty here, so only a colour is then needed to enable
        // Next.
        miNext?.isEnabled = mGeozone.geopoint?.geometry?.isEmpty() != true && mGeozone.attributes?.color != null
    }

}
