/*
 * Drives the geozone screen. receiveGeoZone loads the zone by id into lateinit state. After that,
 * onViewCreated logs an open event to two analytics services, pushes the notification toggle to
 * the view and resets the drawn-zone copy. refreshList and refreshMap then send the zone's
 * rule-linked users and its shape, as JavaScript calls, to the view.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import android.os.Bundle
import com.yandex.metrica.YandexMetrica
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.telvolin.search.presentation.utils.AnalyticsUtil.EventsEnum
import ru.telvolin.search.presentation.utils.AnalyticsUtil.VariablesEnum
import ru.terrakok.cicerone.Router

class GeozonePresenter(
    val mapClient: MapClient,
    val localData: LocalData,
    val geoZones: Geozones,
    private val users: ContactsInfo,
    val rules: Rules,
    private val analyticsUtil: AnalyticsUtil?,
    val router: Router,
    val resultStore: ResultStoreDataSource,
    getAvatarWithDevice: GetAvatarWithDevice,
    private val featureTogglesInteractor: FeatureTogglesInteractor,
) : BasePresenter<GeozoneView>() {
    /**
     * Set only by receiveGeoZone, and reading it earlier throws
     * UninitializedPropertyAccessException. So receiveGeoZone must run before onViewCreated,
     * refreshList or refreshMap.
     */
    internal lateinit var geoZone: Poi
    lateinit var geoZoneId: String
    /**
     * refreshMap returns at once while this is false, so the map is drawn only by a call made
     * after this flag turns true.
     */
    var isMapReady: Boolean = false
    /**
     * Holds a copy taken whenever refreshMap draws a shape. The clearing branches leave it
     * unchanged, and onViewCreated resets it to null.
     */
    var mGeozoneAddedToMap: Poi? = null
    private var mListData = ArrayList<ContactInfo>()

    /**
     * Проверить, есть ли новые пользователи
     */
    suspend fun hasNewUsers(): Boolean {
        // True when at least one contact from getAllVisible(null) passes both predicates; an empty
        // source gives false.
        val users = users.getAllVisible(null).asSequence()
            .filter(GeozonePresenterHasNewUsersClosure2(this))
            .filter(GeozonePresenterHasNewUsersClosure3)
            .toList()
        return users.isNotEmpty()
    }

    suspend fun onViewCreated() {
        // A null analyticsUtil makes this throw NullPointerException before any event is logged.
        val analytics = analyticsUtil!!
        // The Bundle for Firebase and the map for YandexMetrica carry the same three keys and
        // values. The type entry is null when getType returns null.
        val bundle = Bundle().apply {
            putString(VariablesEnum.geozoneId.name, geoZone.poiId)
            putString(VariablesEnum.geozoneName.name, geoZone.name)
            putString(VariablesEnum.geozoneType.name, geoZone.geopoint.geometry.getType()?.name)
        }
        val map = HashMap<String, Any?>().apply {
            put(VariablesEnum.geozoneId.name, geoZone.poiId)
            put(VariablesEnum.geozoneName.name, geoZone.name)
            put(VariablesEnum.geozoneType.name, geoZone.geopoint.geometry.getType()?.name)
        }
        analytics.firebaseAnalytics.logEvent(EventsEnum.GeozoneOpen.name, bundle)
        YandexMetrica.reportEvent(EventsEnum.GeozoneOpen.name, map)
        // Runs before mGeozoneAddedToMap is reset, so a failing feature-toggle call leaves the old
        // copy in place.
        refreshGeoZoneNotificationsEnabled()
        mGeozoneAddedToMap = null
        with(geoZone.geopoint.geometry) {
            if (!isEmpty()) with(getCenter()) {
                if (this != null) {
                    val longitude = this[0]
                    val latitude = this[1]
                }
            }
        }
    }

    fun receiveGeoZone(geoZoneId: String) {
        this.geoZoneId = geoZoneId
        this.geoZone = geoZones.getById(geoZoneId)
    }

    suspend fun refreshGeoZoneNotificationsEnabled() {
        val isNotificationsEnabled = featureTogglesInteractor.isGeoZoneNotificationsEnabled()
        viewState.bindGeoZoneNotificationsState(isNotificationsEnabled)
    }

    suspend fun refreshList() {
        val rules = rules.getByGeozoneId(geoZoneId)
        val allUsers = users.getAllVisible(null)
        // Keeps each user matched by at least one rule's userId, once even if several rules match,
        // in getAllVisible order. No rules gives an empty list.
        val filteredUsers = allUsers.filter { user ->
            rules.any { rule -> user.id == rule.userId }
        }
        // Replaces the list instead of mutating it, so a list returned earlier by listData keeps
        // its old contents.
        mListData = ArrayList(filteredUsers)
        viewState.refreshList(mListData)
    }

    fun listData() = mListData

    fun getOnCheckedChangeListener() = GeozonePresenterGetOnCheckedChangeListenerClosure(this)

    fun refreshMap() {
        if (!isMapReady) return
        // Any type other than Point, including a null type, takes the polygon branch below.
        if (geoZone.geopoint.geometry.getType() == GeometryTypeEnum.Point) {
            if (geoZone.geopoint.geometry.isEmpty()) {
                // An empty point geometry calls clearCustom(true), while an empty non-point one
                // calls clearCircle(true).
                viewState.wMapLoadUrl("javascript:clearCustom(true)")
            } else {
                mGeozoneAddedToMap = geoZone.copy()
                // Index 1 of the point goes first and index 0 second. For example, point [a, b]
                // with radius 100 and colour c becomes createCircle(b, a, 100, 'c').
                with(geoZone.geopoint.geometry.getPoint()!!) {
                    viewState.wMapLoadUrl(
                        "javascript:createCircle(" +
                                "${this[1]}, ${this[0]}, " +
                                "${geoZone.geopoint.properties.radius}, " +
                                "'${geoZone.attributes.colorSafe}'" +
                                ")"
                    )
                }
            }
        } else {
            if (geoZone.geopoint.geometry.isEmpty()) {
                viewState.wMapLoadUrl("javascript:clearCircle(true)")
            } else {
                mGeozoneAddedToMap = geoZone.copy()
                // The polygon string is inserted unquoted as the first JavaScript argument, and
                // the colour follows in single quotes.
                viewState.wMapLoadUrl(
                    "javascript:createCustom(" +
                            "${geoZone.geopoint.geometry.getPolygonAsString()}, " +
                            "'${geoZone.attributes.colorSafe}'" +
                            ")"
                )
            }
        }
    }

}
