/*
 * Drives a path history screen. It loads one user's paths for a chosen day, turns them into list
 * items for the view and into JavaScript commands for a web map, and marks the calendar days that
 * have paths. Map commands are queued on a shared stack and run one per runNextCommand call
 * through viewState.wmLoadPathUrl. Raw path lists go through mapUpdateSubject to SetPathsConsumer,
 * so createSubject must subscribe before updatePaths emits.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import android.os.Bundle
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.yandex.metrica.YandexMetrica
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem
import ru.telvolin.search.presentation.screens.main.pathshistory.paths.LegacyOnPathClickListener
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.telvolin.search.presentation.utils.DateTimeUtil
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Stack

class LegacyPathsHistoryPresenter(
  val globalData: GlobalData,
  val localData: LocalData,
  val geozones: Geozones,
  val addresses: Addresses,
  val rules: Rules,
  private val paths: Paths,
  private val analyticsUtil: AnalyticsUtil,
  val users: ContactsInfo,
  val mapClient: MapClient,
  val resultStore: ResultStoreDataSource
) :
  BasePresenter<LegacyPathsHistoryView>(), LegacyOnPathClickListener {

  var userId: String = ""
  var date: Date? = null

  var isMapReady = false
  var user: ContactInfo? = null

  /**
   * Ids of geozones already sent to the map; addGeoZone skips any id found here, so each zone is
   * drawn once.
   */
  val geoZonesInMap = ArrayList<String>()
  /**
   * Last in, first out: runNextCommand runs only the most recently pushed command, and older ones
   * wait for later calls. Every access locks on this stack, including the access in
   * SetPathsConsumer.
   */
  val jsCommandsStack = Stack<String>()

  /**
   * Has no replay, so lists emitted before createSubject subscribes are never drawn.
   */
  private var mapUpdateSubject: PublishSubject<List<Path>> = PublishSubject.create()

  var showCalendar = true

  /**
   * Sets date to now on first use. The JVM name avoids a clash with the getter generated for the
   * date property.
   */
  @JvmName("getDateOrNow")
  fun getDate(): Date? {
    if (date == null) {
      date = DateTimeUtil.getNowDate()
    }
    return date
  }

  /**
   * Draws a zone only when the map is ready, the zone is not yet drawn and its geometry is not
   * empty.
   */
  fun addGeoZone(geoZone: Poi) {
    if (!isMapReady) return
    if (geoZonesInMap.contains(geoZone.poiId)) return
    if (geoZone.geopoint.geometry.isEmpty()) return
    geoZonesInMap.add(geoZone.poiId)
    val geozoneRules = rules.getByGeozoneId(geoZone.poiId)
    var hasSelected = false
    val selectedMarkers = JsonArray()
    // a rule without a user stops collecting the markers
    for (rule in geozoneRules) {
      // For rules with user ids A, B, none, C, the markers are [A, B] and hasSelected is true.
      if (rule.userId == null) {
        hasSelected = true
        break
      } else {
        selectedMarkers.add(rule.userId)
      }
    }

    // Point zones become circles built from the point's second and first elements and the zone
    // radius; other geometries are sent as a polygon string.
    if (geoZone.geopoint.geometry.getType() == GeometryTypeEnum.Point) {
      val point = geoZone.geopoint.geometry.getPoint()!!
      addCommand(
        "javascript:createCircle(" + jsString(geoZone.poiId) + ", " + selectedMarkers + ", " + hasSelected +
            ", " + point[1] + ", " + point[0] + ", " + geoZone.geopoint.properties.radius + ", " +
          jsString(geoZone.attributes.colorSafe) + ")"
      )
    } else {
      addCommand(
        "javascript:createCustom(" + jsString(geoZone.poiId) + ", " + selectedMarkers + ", " + hasSelected + ", " +
            geoZone.geopoint.geometry.getPolygonAsString() + ", " + jsString(geoZone.attributes.colorSafe) + ")"
      )
    }
    runNextCommand()
  }

  /**
   * Gives a quoted, escaped JSON string, so a quote inside an id or color cannot end the literal
   * early.
   */
  private fun jsString(value: Any?): String = JsonPrimitive(value.toString()).toString()


  fun showCalendarButton() {
    viewState.showCalendarButton(showCalendar)
  }

  fun addCommand(jsCommand: String) {
    synchronized(jsCommandsStack) {
      jsCommandsStack.push(jsCommand)
    }
  }

  fun runNextCommand() {
    synchronized(jsCommandsStack) {
      if (!jsCommandsStack.empty()) {
        val nextCommand = jsCommandsStack.pop()
        viewState.wmLoadPathUrl(nextCommand)
      }
    }
  }

  fun createSubject() {
    mapUpdateSubject
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(SetPathsConsumer(this), CreateSubjectErrorConsumer)
      .also { disposeOnDetach(it) }
  }

  fun updatePaths() {
    // Empty lists, and lists that arrive after the date has changed, are dropped. Errors are
    // logged and swallowed. If nothing passes before the source completes, one empty list is
    // emitted, which clears the view.
    getDate()?.let { updateDate ->
      paths.getPaths(userId, updateDate)
        .filter { it.isNotEmpty() && DateTimeUtil.isSameDay(updateDate, getDate()) }
        .doOnNext {
          mapUpdateSubject.onNext(it)
        }
        .map {
          // Pairs consecutive paths. Five paths give [p0,p1], [p2,p3], [p4], and the last item has
          // the same start and end. The start POI comes from addresses, or else from geozones.
          it.chunked(2) { pathDoubleList ->
            val startPath = pathDoubleList.firstOrNull()
            val endPath = pathDoubleList.lastOrNull()
            val startPoi =
              pathDoubleList.firstOrNull()?.getPoi(addresses)
                ?: pathDoubleList.firstOrNull()?.getPoi(geozones)
            PathItem(startPath, endPath, startPoi)
          }.reversed()
        }
        .doOnError { Timber.e(it, "Failed to update paths for $updateDate") }
        .onErrorResumeNext(Flowable.empty<List<PathItem>>())
        .switchIfEmpty(Flowable.just(listOf()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe {
          // Checked again because the date may change while loading runs on the io scheduler.
          if (DateTimeUtil.isSameDay(updateDate, getDate())) {
            viewState.swapPaths(it)
          }
        }
        .also { disposeOnDetach(it) }
    }

  }

  override fun onPathClick(actionBarType: Int, startPath: Path, endPath: Path?) {
    viewState.onPathClick(actionBarType, startPath, endPath)
  }

  fun getDates(date: Date) {
    user?.let {
      val bundle = Bundle()
      val map = HashMap<String, Any>()
      analyticsUtil.putUserData(bundle, map, it)
      analyticsUtil.putScreenData(bundle, map, LegacyPathsHistoryFragment::class.java)
      val event = AnalyticsUtil.EventsEnum.CalendarClick
      analyticsUtil.firebaseAnalytics.logEvent(event.name, bundle)
      YandexMetrica.reportEvent(event.name, map)
    }
    // For 17 March this gives 1 March, and getStartOfDay then moves it to the start of that day.
    val calendar =
      Calendar.getInstance()
        .also {
          it.time = date
          it.set(
            Calendar.DAY_OF_MONTH,
            1
          )
        } // calendar with first day of month
    // start of the first day of the month
    val firstDayOfMonth: Date = DateTimeUtil.getStartOfDay(calendar.time)
    // Uses user's id rather than userId, and requests nothing if either is null. Existing calendar
    // events are cleared before each result's paths are added.
    user?.id?.let {
      paths.actionGetDates(it, firstDayOfMonth)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ pathList ->
          viewState.calendarRemoveAllEvents()
          pathList.forEach { path ->
            viewState.addEvent(path)
          }
        }, {
          Timber.e(it)
        }).also { disposeOnDetach(it) }
    }
  }

  /**
   * Runs right after the push, so it goes ahead of older queued commands.
   */
  fun onGeoZoneChanged() {
    addCommand(
      "javascript:setGeozonesVisibility(${localData.isGeozonesVisible})"
    )
    runNextCommand()
  }
}
