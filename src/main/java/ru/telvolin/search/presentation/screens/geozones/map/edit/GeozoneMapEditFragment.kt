package ru.telvolin.search.presentation.screens.geozones.map.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import kotlinx.android.synthetic.main.fragment_geozone_map_edit.*
import kotlinx.android.synthetic.main.fragment_geozone_map_edit.view.*

import ru.telvolin.search.R
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.dp2px
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesView
import ru.telvolin.search.presentation.screens.geozones.map.GeozoneMapFragment
import ru.telvolin.search.presentation.utils.ScreenUtil

class GeozoneMapEditFragment : GeozoneMapFragment(), GeozonesView {

    companion object

    @InjectPresenter
    lateinit var presenter: GeozonesPresenter

    override lateinit var mMapClient: MapClient

    override lateinit var mGeos: Geos

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings.getSettings(this)

    private var geoZoneId: String by argument("arg_geozone_id", "")

    private var coordinatesBeforeModify: MutableList<Any?>? = null

    /**
     * Внедряет зависимости и получает редактируемую геозону из презентера
     *
     * @param context контекст
     */
    override fun onAttach(context: Context) {
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
        mMapClient = presenter.mapClient
        mGeos = presenter.geos
        mGeozone = presenter.geoZones.getChangeablePoi(geoZoneId)
    }

    /**
     * Обрабатывает нажатие на кнопку "назад", которое было переопределено в родительском классе
     */
    override fun onAfterBackPressed(): Boolean {
        if (super.onAfterBackPressed()) {
            return true
        }

        if (mGeozone.geopoint?.geometry?.isEmpty() == true) {
            // Вернуть старое значение геозоны
            mGeozone.geopoint?.geometry?.setCoordinates(coordinatesBeforeModify)
        }

        return false
    }

    /**
     * Обрабатывает нажатие на кнопку панельки, которое было переопределено в родительском классе
     *
     * @param itemId ID нажатого элемента
     *
     */
    override fun onAfterClick(itemId: Int) {
        when (itemId) {
            R.id.miCreate -> {
                if (mGeozone.geopoint?.geometry!!.isEmpty()) {
                    showErrorMessageDialog(R.string.error_text_geozone_changing_geozone_empty_reason)
                    return
                }
                if (mGeozone.attributes?.color == null) {
                    showErrorMessageDialog(R.string.error_text_geozone_changing_color_empty_reason)
                    return
                }
                presenter.routeBack()
            }
            else -> super.onAfterClick(itemId)
        }
    }

    /**
     * Устанавливает данные и настройки перед началом создания View
     */
    override fun onBeforeOnAfterCreateView() {
        // исходя из геометрии геозоны выставляем центр карты
        if (mGeozone.geopoint?.geometry?.isEmpty() != null) {
            val center: DoubleArray? = mGeozone.geopoint?.geometry?.getCenter()
            if (center != null) {
                mLatitude = center[1]
                mLongitude = center[0]
            }
        }

        // Если была выбрана геозона или её создание, следует создать копию списка координат для того,
        // чтобы в случае её удаления, вернуть старое значение
        coordinatesBeforeModify = ArrayList<Any?>()
        coordinatesBeforeModify?.addAll(mGeozone.geopoint?.geometry?.getCoordinates()!!)

        // высота поисковой строки вместе с отступом
        val margin = resources.getDimension(R.dimen.margin_16dp).toInt()
        val searchHeight = resources.getDimension(R.dimen.geozone_create_search_height).toInt() + margin

        // устанавливаем высоту списка адресов
        val rvAddresses: RecyclerView? = geozoneMap.rvAddresses
        val layoutParams = rvAddresses?.layoutParams
        layoutParams?.height = ScreenUtil.getFragmentHeight(requireContext()) - searchHeight
        geozoneMap.rvAddresses?.layoutParams = layoutParams
        val llAddresses: CardView? = geozoneMap.llAddresses
        val layoutParams2 = llAddresses?.layoutParams
        layoutParams2?.width = ScreenUtil.mScreenWidth - 16.dp2px() * 2
        geozoneMap.llAddresses?.layoutParams = layoutParams2

        super.onBeforeOnAfterCreateView()
    }

    /**
     * Инициализирует View.
     *
     * @param inflater Используется для заполнения разметки.
     *
     * @param container Контейнер.
     *
     * @param savedInstanceState Сохраненное состояние.
     *
     * @return View.
     *
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_geozone_map_edit, container, false)
    }

    /**
     * Вызывается после onStart, устанавливает заголовок по имени геозоны.
     */
    override fun onResume() {
        super.onResume()
        if (mGeozone.name != null) {
            setTitle(mGeozone.name!!)
        }
    }

    /**
     * Останавливает фрагмент и очищает подписки презентера.
     */
    override fun onStop() {
        super.onStop()
        presenter.compositeDisposable.clear()
    }

    /**
     * Явлется обработчиком после создания фрагмента, в данном методе происходит инициализация веб-вида и дополнительной
     * логики UI
     *
     * @param view View созданного фрагмента
     *
     * @param savedInstanceState сохранённое состояние (если такое есть)
     *
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = geozoneMap.map
        injectFabs(geozoneMap.fabMeGeozone, geozoneMap.fabLayersGeozone)

        geozoneView = geozoneMap as SlidingUpPanelLayout
        onAfterCreateView()
    }

    /**
     * Здесь очищаются "ресурсы" которые были созданы, но не знают сами когда "умереть".
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Метод, вызываемый после обновления списка зон
     */
    override fun onRefreshGeoZoneDraw() {
        // при редактировании перерисовка не требуется
    }
}
