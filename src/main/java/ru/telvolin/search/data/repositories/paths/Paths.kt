/*
 * Serves a user's movement paths for a given day by combining a local store with a remote source,
 * and lists which days of a month have paths. getPaths emits the locally cached list first. When
 * the day is today or not yet marked validated, it then emits the server's list, which savePaths
 * writes back and marks validated for that user and server-formatted date. refreshPaths drops only
 * those marks, while clearPaths also wipes the local store. Month date lists are kept in memory
 * for one user at a time.
 */
package ru.telvolin.search.data.repositories.paths

import android.content.Context

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet

import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.paths.local.PathLocalDataSource
import ru.telvolin.search.data.repositories.paths.remote.PathRemoteDataSource
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.utils.DateTimeUtil

import timber.log.Timber

class Paths
constructor(context: Context,
            val localData: LocalData,
            val client: MtsRegisteredClient) : PathsDataSource {

    private val localDataSource = PathLocalDataSource(context)
    private val remoteDataSource = PathRemoteDataSource(client)
    // Dates with paths, cached by the first day of month
    private val datesCache = HashMap<java.util.Date, java.util.ArrayList<java.util.Date>>()
    // User id the cached dates belong to
    private var datesCacheUserId: String? = null
    // User id and server date pairs whose cached paths are up to date
    private val validatedCachedPathsDates = CopyOnWriteArraySet<Pair<String, String>>()

    private fun getCachedPaths(userId: String, date: java.util.Date): Flowable<List<Path>> {
        // take(1) keeps only the first local snapshot, so this Flowable completes after one list.
        return localDataSource.getPaths(userId, date)
                .take(1)
                .doOnError { throwable -> Timber.e(throwable) }
                .doOnNext {
                    Timber.d("Fetched ${it.size} cached paths for ${DateTimeUtil.toFormatDateServer(date)}")
                }
    }

    private fun getAndCacheRemotePaths(userId: String, date: java.util.Date): Flowable<List<Path>> {
        return remoteDataSource.getPaths(userId, date)
                .take(1)
                .doOnNext {
                    // Saves before logging; empty lists are skipped by savePaths and leave the day
                    // unvalidated.
                    savePaths(it, userId, date)
                }
                .doOnError { throwable ->
                    Timber.e(throwable)
                }
                .doOnNext {
                    Timber.d("Fetched ${it.size} remote paths for ${DateTimeUtil.toFormatDateServer(date)}")
                }
    }

    fun actionGetDates(userId: String, firstDayOfMonth: java.util.Date): Observable<java.util.ArrayList<java.util.Date>> {
        // A month starting in the future returns an empty list without a network call.
        return if (DateTimeUtil.isFuture(firstDayOfMonth)) {
            Observable.just(arrayListOf())
        } else {
            val cachedDates = synchronized(datesCache) {
                // Switching to another user drops every cached month, so the cache never mixes
                // users.
                if (datesCacheUserId != userId) {
                    datesCache.clear()
                    datesCacheUserId = userId
                }
                // The lookup uses Date equality, so callers must pass the exact same first-day
                // instant.
                datesCache[firstDayOfMonth]
            }
            if (cachedDates != null) {
                // Returns the cached ArrayList object itself, not a new list.
                Observable.just(cachedDates)
            } else Observable.just(firstDayOfMonth)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        val beginningDate = DateTimeUtil.toFormatWithMilliseconds(firstDayOfMonth)
                        val today = Calendar.getInstance()
                        today.time = firstDayOfMonth
                        // Moves to the month's last day, for example day 30 in a 30-day month, so
                        // the range covers the whole month.
                        today[Calendar.DATE] = today.getActualMaximum(Calendar.DATE)
                        val endDate = DateTimeUtil.toFormatWithMilliseconds(DateTimeUtil.getEndOfDay(today.time))
                        client.locatorApi.getContactLocationsActionsGetDates(userId, beginningDate, endDate, DateTimeUtil.toFormatTimeZone(DateTimeUtil.getNowDate()))
                    }
                    .map { list ->
                        val dates = arrayListOf<java.util.Date>()
                        list.forEach {
                            val date = try {
                                // Each entry is parsed as yyyy-MM-dd; entries that fail to parse
                                // are dropped without error.
                                java.util.Date(SimpleDateFormat("yyyy-MM-dd", DateTimeUtil.LOCALE).parse(it).time)
                            } catch (e: Throwable) {
                                null
                            }
                            if (date != null) {
                                dates.add(date)
                            }
                        }
                        synchronized(datesCache) {
                            // Stores the result only if the user was not switched while the
                            // request ran.
                            if (datesCacheUserId == userId) {
                                datesCache[firstDayOfMonth] = dates
                            }
                        }
                        dates
                    }
        }

    }

    override fun getPaths(userId: String, date: java.util.Date): Flowable<List<Path>> {
        val dateServer = DateTimeUtil.toFormatDateServer(date)
        // This is evaluated once when getPaths is called, not on subscription. Today is always
        // refetched.
        val cacheIsDirty = DateTimeUtil.isToday(date) || validatedCachedPathsDates.contains(userId to dateServer).not()
        // A local read failure becomes an empty list, so the remote request still runs.
        return getCachedPaths(userId, date).onErrorReturnItem(emptyList())
                .flatMap { cachedTasks ->
                    if (cacheIsDirty) {
                        val remotePaths = getAndCacheRemotePaths(userId, date)
                        // concat emits the cached list first and then the server list, so
                        // subscribers may receive two lists.
                        Flowable.concat(Flowable.just(cachedTasks), remotePaths)
                    } else {
                        Flowable.just(cachedTasks)
                    }
                }
                .onErrorResumeNext(getCachedPaths(userId, date))
                .onErrorResumeNext(Flowable.empty<List<Path>>())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Сохранение актуального списка точек для заданной даты и пользователя.
     * @param paths - список с треками
     * @param userId - идентификатор пользователя, запрашивающего треки
     * @param date - дата, по которой запрошен трек
     */
    override fun savePaths(paths: List<Path>, userId: String, date: java.util.Date) {
        // Empty results are neither stored nor marked, so days with no paths are requested again
        // every time.
        if (paths.isNotEmpty()) {
            localDataSource.savePaths(paths, userId, date)
            val dateServer = DateTimeUtil.toFormatDateServer(date)
            // The key uses the same server date format that getPaths checks.
            validatedCachedPathsDates.add(userId to dateServer)
        }
    }

    /**
     * Cодержимое локального хранилища очищается целиком.
     */
    override fun clearPaths() {
        localDataSource.clearPaths()
        validatedCachedPathsDates.clear()
    }

    /**
     * Перезапрос всех треков безусловно с сервера.
     * ВНИМАНИЕ: даже если данные на сервере не обновились, данные в кэше будут перезаписаны.
     */
    override fun refreshPaths() {
        // Leaves stored paths in place; the next getPaths for each day emits them and then
        // refetches.
        validatedCachedPathsDates.clear()
    }
}
