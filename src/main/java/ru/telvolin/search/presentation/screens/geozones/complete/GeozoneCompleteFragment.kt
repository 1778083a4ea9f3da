/*
 * Shows a read-only summary of one geozone: its name, icon and audience text, plus a map in a
 * WebView on which the zone is drawn and which ignores touches, so it cannot be dragged. The zone
 * id comes from the fragment arguments. onBeforeOnAfterCreateView looks the zone up through the
 * presenter and fills the header. onAfterMapReady and onCommandDone then send JavaScript calls
 * that draw the zone and centre the map. Every WebView command goes through wMapLoadUrl, which
 * posts loadUrl to the WebView. The Dagger component lives on the application object from onAttach
 * until onDetach, and the injected presenter also supplies the map client.
 */
package ru.telvolin.search.presentation.screens.geozones.complete

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.geozonecomplete.GzCompleteModule
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.Screens.GeoZone
import ru.telvolin.search.presentation.screens.Screens.GeoZones
import ru.telvolin.search.presentation.screens.Screens.MainMap
import ru.telvolin.search.presentation.screens.Screens.NotificationUsersSelect
import ru.telvolin.search.presentation.screens.Screens.NotificationsSettings
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings

class GeozoneCompleteFragment : BasicMapFragment(), GzCompleteView {
    @Inject
    @InjectPresenter
    lateinit var presenter: GzCompletePresenter

    /** Основные настройки фрагмента */
    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    // параметры
    private var mGeozoneId: String by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get("arg_geozone_id") ?: ""
        // A missing argument becomes an empty string. An argument of any other non-String type
        // throws ClassCastException when the property is first read.
        if (result !is String) {
            throw ClassCastException("Property arg_geozone_id has different class type")
        }
        result
    }

    /**
     * Assigned in onAttach from the presenter. Reading it earlier throws, because it is lateinit.
     */
    override lateinit var mMapClient: MapClient

    /** Возврат по нажатию системной кнопки */
    override fun onAfterBackPressed(): Boolean {
        fragmentManager?.let {
            // Index 0 is the oldest back stack entry, so at least one entry must exist. The screen
            // that opened the flow picks the target: the geozone list, notification settings when
            // the flow began at user selection, or the main map otherwise.
            val entry = it.getBackStackEntryAt(0)

            if (entry.name == GeoZones().screenKey) {
                presenter.backTo(GeoZones())
            } else if (entry.name == NotificationUsersSelect.screenKey) {
                presenter.backTo(NotificationsSettings())
            } else {
                presenter.backTo(MainMap(null))
            }
        }

        // Returns true in every case, even when fragmentManager is null and no navigation happens.
        return true
    }

    /**  Обработка нажатия по элементу с id */
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.miClose -> {
                // переходим в предыдущий фрагмент и сбрасываем стек
                fragmentManager?.let {
                    // Uses the same return rule as the system back button, so both exits lead to
                    // the same screen.
                    val entry = it.getBackStackEntryAt(0)

                    if (entry.name == GeoZones().screenKey) {
                        presenter.backTo(GeoZones())
                    } else if (entry.name == NotificationUsersSelect.screenKey) {
                        presenter.backTo(NotificationsSettings())
                    } else {
                        presenter.backTo(MainMap(null))
                    }
                }
            }
            R.id.miEdit -> {
                // Opens the editor for the zone that is currently shown.
                presenter.router.navigateTo(GeoZone(presenter.geoZoneId, true))
            }
        }
    }

    override fun onAfterMapReady() {
        // Point geometry is drawn as a circle and any other type as a polygon. Point coordinates
        // are sent in reverse order: a point [37.6, 55.7] with radius 200 becomes
        // createCircle(55.7, 37.6, 200, '<color>').
        if (presenter.geoZone?.geopoint?.geometry?.getType() == GeometryTypeEnum.Point) {
            // If isEmpty() is null because the zone or its geometry is missing, the else branch
            // sends nothing. An empty point geometry calls clearCustom, which clears the other
            // shape kind.
            when (presenter.geoZone?.geopoint?.geometry?.isEmpty()) {
                true -> presenter.mViewStateAsView.wMapLoadUrl("javascript:clearCustom(true)")
                false -> presenter.mViewStateAsView.wMapLoadUrl("javascript:createCircle(" +
                        presenter.geoZone?.geopoint?.geometry?.getPoint()?.get(1)
                        + ", " + presenter.geoZone?.geopoint?.geometry?.getPoint()?.get(0) + ", "
                        + presenter.geoZone?.geopoint?.properties?.radius + ", '"
                        + presenter.geoZone?.attributes?.colorSafe + "')"
                )
                else -> {}
            }
        } else {
            when (presenter.geoZone?.geopoint?.geometry?.isEmpty()) {
                true -> presenter.mViewStateAsView.wMapLoadUrl("javascript:clearCircle(true)")
                // The polygon string is placed into the call without quotes, so getPolygonAsString
                // must return a JavaScript literal.
                false -> presenter.mViewStateAsView.wMapLoadUrl("javascript:createCustom("
                        + presenter.geoZone?.geopoint?.geometry?.getPolygonAsString()
                        + ", '" + presenter.geoZone?.attributes?.colorSafe + "')")
                else -> {}
            }
        }
    }

    override fun onAttach(context: Context) {
        // получаем компонент
        (SearchApp.getInstance() as SearchApp).also {sApp ->
            if (sApp.gzCompleteComponent == null) {
                // The component is built only if none exists. It is reused while attached, and
                // onDetach drops it so the next attach builds a fresh one.
                sApp.gzCompleteComponent =
                    sApp.activityComponent?.addGzCompleteComponent(
                        GzCompleteModule()
                    )
            }

            sApp.gzCompleteComponent?.inject(this)
        }

        // The presenter is injected before super.onAttach. mMapClient is read only after
        // injection, because it comes from the presenter.
        super.onAttach(context)

        mMapClient = presenter.mapClient
    }

    /**
     * Вызывается перед onAfterCreateView
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBeforeOnAfterCreateView() {
        // параметры геозоны
        presenter.geoZoneId = mGeozoneId
        // getById may yield null. The null then flows through the ?. chains, leaving the name
        // unset and drawing nothing later.
        presenter.geoZone = presenter.geoZones.getById(mGeozoneId)

        presenter.mViewStateAsView.setGeoZoneParams(
            presenter.geoZone?.name, presenter.geoZone?.attributes?.iconText,
            presenter.rules.isForAll(presenter.geoZone?.poiId))

        // запрет на перетаскивание экрана
        view?.findViewById<WebView>(R.id.map)?.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
    }

    /**
     * The WebView calls this from JavaScript on a thread that is not the UI thread, so the work is
     * posted to the WebView. String.format("%s", 6F) produces "6.0".
     */
    @JavascriptInterface
    fun onCommandDone() {
        // инициализируем мое местоположение
        webView?.post {
            val shortHandLoc = String.format("%s", 6F)

            // The centre is sent as [1], [0], the same reversed order used by createCircle. A null
            // centre sends nothing.
            presenter.geoZone?.geopoint?.geometry?.getCenter()?.also {
                presenter.mViewStateAsView.wMapLoadUrl(
                    "javascript:refreshMyPosition(" + it[1] + ", " + it[0] + ", " + shortHandLoc + ")")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_geozone_complete, container,false)
    }

    override fun onDetach() {
        // очищаем компонент
        (SearchApp.getInstance() as SearchApp).gzCompleteComponent = null

        super.onDetach()
    }

    /** Вывод ошибки */
    override fun onFinishUpdate(error: Throwable?) {
        // A null error means the update succeeded, and nothing is shown. IOException gets a
        // connection banner, and any other error gets a dialog.
        if (error != null) {
            val e = ConfigDao.getNormalException(error)
            if (e is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            }
            else {
                showErrorMessageDialog(e, R.string.error_text_users_updating)
            }
        }
    }

    override fun onStartUpdate(taskArr: ArrayList<Observable<Boolean>>) {
        val taskList = presenter.getTaskList()
        // The presenter's tasks are appended to the caller's list. A null list throws
        // NullPointerException here.
        taskArr.addAll(taskList!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout is looked up only after super.onViewCreated. webView is assigned before
        // onAfterCreateView continues the setup.
        super.onViewCreated(view, savedInstanceState)

        // инициализируем макет
        webView = view.findViewById(R.id.map)

        // продолжаем инициализацию
        onAfterCreateView()

        // обработчики событий
        view.findViewById<Button>(R.id.btnEdit).setOnClickListener(this)
    }

    /** Установка наименования и иконки геозоны */
    override fun setGeoZoneParams(name: String?, iconText: String?, isForAll: Boolean) {
        view?.findViewById<TextView?>(R.id.tvName)?.apply {
            // выводим наименование геозоны
            text = name
        }

        // The activity is needed as the Context for drawables, so without it the icon stays
        // unchanged. requireView throws if the view is gone.
        activity?.also {
            // выводим иконку геозоны
            requireView().findViewById<ImageView>(R.id.imIcon).apply {
                // An iconText that matches none of the three codes, or is null, falls to the home
                // background.
                background = when (iconText) {
                    // работа
                    "\uEC8C" -> {
                        ContextCompat.getDrawable(it, R.drawable.ic_work_empty_back)
                    }
                    // учеба
                    "\uEC85" -> {
                        ContextCompat.getDrawable(it, R.drawable.ic_school_empty_back)
                    }
                    // другие
                    "\uECA2" -> {
                        ContextCompat.getDrawable(it, R.drawable.ic_other_empty_back)
                    }
                    // дом
                    else -> {
                        ContextCompat.getDrawable(it, R.drawable.ic_home_empty_back)
                    }
                }
            }
        }

        view?.findViewById<TextView?>(R.id.tvText)?.apply {
            // isForAll comes from presenter.rules.isForAll(poiId) in onBeforeOnAfterCreateView and
            // picks one of two fixed texts.
            if (isForAll) {
                setText(R.string.geozone_complete_text_all)
            } else {
                setText(R.string.geozone_complete_text_custom)
            }
        }
    }

    override fun wMapLoadUrl(url: String) {
        // Posting lets callers on any thread, such as onCommandDone, reach the WebView from its
        // message queue. If webView is null, the call is dropped.
        webView?.post {
            webView?.loadUrl(url)
        }
    }

    override fun onDestroyView() {
        // Only delegates. webView is not cleared here.
        super.onDestroyView()
    }
}
