/*
 * Presents a user's day-by-day movement history on a web map. It builds JavaScript URLs, queues
 * them on a shared command stack and hands each one to the view to load, while RxJava chains fetch
 * data on the IO scheduler and apply the results on the Android main thread. onCommonDataUpdate
 * refreshes global data when the viewed user is the owner, runs further update steps and checks
 * subscriptions. It then syncs geozone shapes on the map and rebuilds the list of dates and empty
 * DailyTrack slots. onPathUpdate loads paths for one chosen date, and handlePathUpdate writes the
 * fullest result into that day's slot, so dates must be filled before paths are loaded.
 */
package ru.telvolin.search.presentation.screens.main.pathhistory

import com.google.gson.JsonArray

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.poi.geopoint.geometry.GeometryTypeEnum
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.contactinfo.getOwnerUserBlocking
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.extensions.minusDay
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.terrakok.cicerone.Router

import timber.log.Timber

class PathHistoryPresenter(
    private val globalData: GlobalData,
    val localData: LocalData,
    val geozones: Geozones,
    val addresses: Addresses,
    val rules: Rules,
    private val paths: Paths,
    private val users: ContactsInfo,
    private val subscriptions: Subscriptions,
    client: MapClient,
    val router: Router,
    val resultStore: ResultStoreDataSource
) : BasePresenter<PathHistoryView>() {
    companion object {
        /**
         * Number of days of history used until the subscription check in onCommonDataUpdate picks
         * 7 or 90.
         */
        private const val DEFAULT_HISTORY_PERIOD = 7
    }

    /**
     * Common base for exceptions that wrap a cause; each subclass below names the refresh step the
     * cause came from.
     */
    abstract class PathHistoryPresenterException(e: Throwable) : Exception(e)

    class PathUpdateException(e: Throwable) : PathHistoryPresenterException(e)

    class GlobalDataUpdateException(e: Throwable) : PathHistoryPresenterException(e)

    class GeoZonesUpdateException(e: Throwable) : PathHistoryPresenterException(e)

    class RulesUpdateException(e: Throwable) : PathHistoryPresenterException(e)

    class SubscriptionsUpdateException(e: Throwable) : PathHistoryPresenterException(e)

    /**
     * Id of the user whose history is shown. onCommonDataUpdate compares it with the owner's id,
     * and onPathUpdate passes it to paths.getPaths.
     */
    var userId = ""
    var user: ContactInfo? = null

    /**
     * Ids of geozones already drawn on the map. They let addGeoZone skip duplicates and let the
     * data refresh find shapes to delete or update.
     */
    private val geoZonesInMap: ArrayList<String> = arrayListOf()
    /**
     * ArrayDeque used as a stack: push and pop both work on the head, so runNextCommand always
     * sends the most recently added command. Every access is synchronized on the deque itself.
     */
    val jsCommandsStack: ArrayDeque<String> = ArrayDeque()

    var mapUpdateSubject: PublishSubject<List<Path>> = PublishSubject.create()

    /**
     * Results emitted by the onPathUpdate subscription. A copy-on-write list lets handlePathUpdate
     * take a snapshot while more results are being added.
     */
    private var historyUpdateResults = CopyOnWriteArrayList<HistoryUpdateResult>()
    var history = ArrayList<DailyTrack>()
    var dates = ArrayList<Date>()
    var historyPeriod = DEFAULT_HISTORY_PERIOD

    /**
     * Date last chosen in onPathUpdate; it stays null until a path load starts.
     */
    var currentDate: Date? = null
    /**
     * Becomes the useCache flag of the next onCommonDataUpdate call, so the first call runs with
     * false.
     */
    private var isCommonDataUpdated = false
    /**
     * Gates geozone drawing: while false, addGeoZone returns early and the refresh sends no delete
     * or update commands.
     */
    var isMapReady = false

    /**
     * Only queues the command; nothing reaches the view until runNextCommand is called, which is
     * why each caller pairs the two.
     */
    fun addCommand(jsCommand: String) {
        synchronized(jsCommandsStack) {
            jsCommandsStack.push(jsCommand)
        }
    }

    // use it after add command
    fun runNextCommand() {
        synchronized(jsCommandsStack) {
            if (jsCommandsStack.isNotEmpty()) viewState.wmMapLoadUrl(jsCommandsStack.pop())
        }
    }

    /**
     * Draws each geozone once. It returns without effect if the map is not ready, the id is
     * already drawn or the geometry is empty, and it records the id before building the command.
     */
    fun addGeoZone(geoZone: Poi) {
        if (!isMapReady) return
        if (geoZonesInMap.contains(geoZone.poiId)) return
        if (geoZone.geopoint.geometry.isEmpty()) return
        geoZonesInMap.add(geoZone.poiId)
        val geozoneRules = rules.getByGeozoneId(geoZone.poiId)
        val userIds = JsonArray()
        var isAllUsers = false
        // A rule with a null userId marks the zone as applying to all users and stops the loop.
        // Ids gathered before that rule are still sent alongside isAllUsers = true.
        for (rule in geozoneRules) {
            if (rule.userId == null) {
                isAllUsers = true
                break
            } else userIds.add(rule.userId)
        }

        val geometry = geoZone.geopoint.geometry

        // Point zones become circles: the point's second coordinate is passed before its first,
        // followed by the radius and color. Any other geometry is sent as a polygon string.
        if (geometry.getType() === GeometryTypeEnum.Point) {
            val conf = geometry.getPoint()!!
            val addGeoZoneCmd = "javascript:createCircle('${geoZone.poiId}', $userIds, $isAllUsers, ${conf[1]}," +
                " ${conf[0]}, ${geoZone.geopoint.properties.radius}," + " '${geoZone.attributes.colorSafe}')"

            addCommand(addGeoZoneCmd)
        } else {
            val addGeoZoneCmd = "javascript:createCustom('${geoZone.poiId}', $userIds, $isAllUsers," +
                " ${geometry.getPolygonAsString()}, '${geoZone.attributes.colorSafe}')"
            addCommand(addGeoZoneCmd)
        }
        runNextCommand()
    }

    /**
     * When path is null, no selection is queued, but runNextCommand still runs and may send an
     * older queued command. When path2 is null, the second JS argument is undefined.
     */
    fun selectPath(path: Path?, path2: Path?) {
        if (path2 == null) {
            path?.also {
                addCommand("javascript:selectPath('${it.hash}', undefined)")
            }
        } else {
            path?.also {
                addCommand("javascript:selectPath('${it.hash}', '${path2.hash}')")
            }
        }
        runNextCommand()
    }

    fun deselectPath() {
        addCommand("javascript:deselectPath()")
        runNextCommand()
    }

    /**
     * Binary search by calendar day over dates, which must be sorted ascending; it returns -1 if
     * no entry falls on the same day. Example: with 7 dates, from 0 and to 6, it checks index 3,
     * then 4..6 if the date is later or 0..2 if it is earlier.
     */
    fun findIndexForDateRecursive(dates: List<Date>, date: Date, from: Int, to: Int): Int {
        if (from > to) return -1
        val nextIndex = from + (to - from) / 2
        val currentDate = dates[nextIndex]
        return when {
            DateTimeUtil.isSameDay(date, currentDate) -> nextIndex
            date > currentDate -> findIndexForDateRecursive(dates, date, nextIndex + 1, to)
            else -> findIndexForDateRecursive(dates, date, from, nextIndex - 1)
        }
    }

    fun handleUserUpdate(userId: String) {
        val ownerUser = users.getOwnerUserBlocking(true)
        // Reuses the owner record when its id matches userId and otherwise looks the user up by
        // id. The resulting id is then sent to the map selection, and the user is bound to the
        // view.
        user = ownerUser?.takeIf { it.id == userId } ?: users.getByIdBlocking(userId, false)

        // выставляем селект
        addCommand(
            "javascript:setSelectedUserId(${user?.id})"
        )
        runNextCommand()
        viewState.bindUser(user)
    }

    fun onCommonDataUpdate() {
        // The cache flag is read once before the chain is built, so every step uses the value left
        // by the previous successful run.
        val useCache = isCommonDataUpdated
        compositeDisposable += (
            if (globalData.ownerUser?.id == userId) globalData.update(useCache) else Observable.just(true)
            )
            .onErrorResumeNext(
                PathHistoryPresenterOnCommonDataUpdateClosure
            )
            .flatMap(PathHistoryPresenterClosure(0, this, useCache))
            .flatMap(PathHistoryPresenterClosure(1, this, useCache))
            .flatMap {
                // Takes the first subscription that passes the filter and mapping for these
                // billing service ids. If nothing is emitted, first() falls back to
                // CommonDataUpdateResult(true).
                subscriptions.getByBillingServiceIdObservable("4", "5")
                    .filter(PathHistoryPresenterOnCommonDataUpdateClosure4x1)
                    .map(PathHistoryPresenterOnCommonDataUpdateClosure4x2)
                    .onErrorResumeNext(
                        PathHistoryPresenterOnCommonDataUpdateClosure4x3
                    )
                    .first(CommonDataUpdateResult(true))
                    .toObservable()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { exc ->
                    Timber.e(exc)
                    viewState.showCommonDataErrorDialog(exc)
                },
                onNext = { result ->
                    handleUserUpdate(user?.id ?: "")
                    user?.let { currentUser ->
                        // обновляем геозоны
                        val mapGeozones = geozones.getByUser(currentUser, rules)
                        // удаляем лишние
                        geoZonesInMap.toList().forEach { geoZoneInMap ->
                            if (mapGeozones.none { it.poiId == geoZoneInMap } && isMapReady) {
                                // Deletes happen only while the map is ready. The loop walks a
                                // copy, so removing entries from geoZonesInMap does not disturb
                                // it.
                                geoZonesInMap.remove(geoZoneInMap)
                                addCommand("javascript:deleteGeozone('$geoZoneInMap')")
                                runNextCommand()
                            }
                        }

                        // обновляем отображение
                        mapGeozones.forEach { geoZone ->
                            if (!geoZonesInMap.contains(geoZone.poiId)) {
                                // New zones go through addGeoZone, which itself returns early when
                                // the map is not ready.
                                addGeoZone(geoZone)
                            } else if (isMapReady) {
                                if (!geoZonesInMap.contains(geoZone.poiId)) {
                                    return@forEach
                                }
                                // Zones already drawn are sent again with fresh rules,
                                // coordinates, radius and color through the update variants of the
                                // circle and polygon commands.
                                val geozoneRules = rules.getByGeozoneId(geoZone.poiId)
                                val userIds = JsonArray()
                                var isAllUsers = false
                                for (rule in geozoneRules) {
                                    if (rule.userId == null) {
                                        isAllUsers = true
                                        break
                                    } else userIds.add(rule.userId)
                                }
                                if (geoZone.geopoint.geometry.getType() === GeometryTypeEnum.Point) {
                                    val cmd = "javascript:updateCircle('${geoZone.poiId}', $userIds, $isAllUsers," +
                                        " ${geoZone.geopoint.geometry.getPoint()!![1]}," +
                                        " ${geoZone.geopoint.geometry.getPoint()!![0]}," +
                                        " ${geoZone.geopoint.properties.radius}," +
                                        " '${geoZone.attributes.colorSafe}')"
                                    addCommand(cmd)
                                } else {
                                    val cmd = "javascript:updateCustom('${geoZone.poiId}', $userIds, $isAllUsers," +
                                        " ${geoZone.geopoint.geometry.getPolygonAsString()}," +
                                        " '${geoZone.attributes.colorSafe}')"
                                    addCommand(cmd)
                                }
                                runNextCommand()
                            }
                        }
                    }

                    isCommonDataUpdated = result.isCommonDataUpdated
                    historyPeriod = if (result.isPremiumSubPresented) 90 else 7

                    dates = ArrayList<Date>(historyPeriod).apply {
                        // Fills dates with offsets from historyPeriod-1 down to 0. With 7 days the
                        // offsets are 6, 5, ..., 0, so the last index holds offset 0.
                        var index = historyPeriod.dec()
                        while (index >= 0) {
                            add(minusDay(Date(), index--))
                        }
                    }

                    history = ArrayList<DailyTrack>(historyPeriod).apply {
                        // One empty DailyTrack per date keeps history aligned with dates by index.
                        for (index in 0 until historyPeriod) {
                            add(DailyTrack())
                        }
                    }

                    val todayIndex = history.size.dec()

                    viewState.apply {
                        // Binds the fresh empty history and scrolls to the last slot, index
                        // historyPeriod-1, which matches the offset-0 date.
                        bindPaths(history, todayIndex)
                        scrollHistoryToItem(todayIndex, false)
                    }
                }
            )
    }

    fun onGeoZoneChanged() {
        // Passes the locally stored visibility flag straight into the JS call.
        val cmd = "javascript:setGeozonesVisibility(${localData.isGeozonesVisible})"
        addCommand(cmd)
        runNextCommand()
    }

    fun onPathUpdate(targetPosition: Int) {
        // Without dates there is no slot to fill, so the request is only logged.
        if (dates.isEmpty()) {
            Timber.e(
                    IllegalStateException("History dates can't be empty. Suggested position:$targetPosition")
            )
            return
        }

        // Clamps the position into range: with 7 dates, 9 becomes 6 and is logged as an error,
        // while -2 becomes 0.
        val currentPos = if (targetPosition >= dates.size) {
            Timber.e(
                IllegalStateException(
                    "Suggested position:$targetPosition doesn't fit history size:${dates.size}."
                )
            )

            dates.size.dec()
        } else if (targetPosition < 0) {
            0
        } else {
            targetPosition
        }
        // Removes drawn paths before the new day's paths load.
        addCommand("javascript:clearPaths()")
        runNextCommand()

        val date = dates[currentPos]
        currentDate = date

        // /дата для тайтла, меняем его заранее
        val dateText = DateTimeUtil.toFormatOnlyDateText(date)
        // The title is bound before loading finishes, so it changes immediately.
        viewState.bindDateText(dateText)

        // Drops results from earlier loads so handlePathUpdate sees only those from this request.
        historyUpdateResults.clear()

        // Emitted results are collected and merged on completion. On error, a result carrying only
        // the position is added, so handlePathUpdate still rewrites that slot before the error
        // dialog appears.
        disposeOnDetach(
            paths.getPaths(userId, date)
                .filter(PathHistoryPresenterGetPathUpdateObservableClosure)
                .doOnNext(PathHistoryPresenterGetPathUpdateObservableClosure2(this))
                .map(PathHistoryPresenterGetPathUpdateObservableClosure3(this))
                .defaultIfEmpty(emptyList())
                .toObservable()
                .onErrorResumeNext(
                    PathHistoryPresenterOnPathUpdateClosure
                )
                .map(PathHistoryPresenterOnPathUpdateClosure2(currentPos))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { exc ->
                        Timber.e(exc)
                        historyUpdateResults.add(
                            HistoryUpdateResult(currentPos)
                        )
                        handlePathUpdate()
                        viewState.showPathUpdateErrorDialog(exc, currentPos)
                    },
                    onComplete = ::handlePathUpdate,
                    onNext = { result ->
                        historyUpdateResults.add(result)
                    }
                )
        )
    }

    /**
     * Takes a snapshot and removes exactly those entries, so results added meanwhile wait for the
     * next call. For each position it keeps the result with the most paths, or the first one on a
     * tie. For example, results with 3 and 5 paths for position 6 put the 5-path list into
     * history[6] and rebind the view at 6.
     */
    internal fun handlePathUpdate() {
        // выбираем результат с наибольшим кол-вом треков, чтобы всегда отображать максимум
        if (historyUpdateResults.isNotEmpty()) {
            val results = historyUpdateResults.toList()
            historyUpdateResults.removeAll(results)
            for (sameDayResults in results.groupBy { it.position }.values) {
                var maxResult = sameDayResults[0]
                for (result in sameDayResults) {
                    if (result.paths.size > maxResult.paths.size) {
                        maxResult = result
                    }
                }
                history[maxResult.position] = DailyTrack(maxResult.paths, true)

                // смотрим что там у нас успешно обновилось и отображаем
                viewState.bindPaths(history, maxResult.position)
            }
        }
    }
}
