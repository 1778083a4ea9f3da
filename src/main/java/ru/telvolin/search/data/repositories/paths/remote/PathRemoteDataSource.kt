/*
 * Fetches a user's paths for one day from the locator API and tags each one with an MD5 hash;
 * saving, clearing and refreshing do nothing here. The request sends the date in server format
 * together with the current time zone. The hash is built from the path's fields, its locations
 * JSON, the date and the user id.
 */
package ru.telvolin.search.data.repositories.paths.remote

import com.google.gson.JsonArray

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import java.util.Date

import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.paths.PathsDataSource
import ru.telvolin.search.presentation.extensions.toMd5Hash
import ru.telvolin.search.presentation.utils.DateTimeUtil

class PathRemoteDataSource(private val mMtsRegisteredClient: MtsRegisteredClient) : PathsDataSource {

    private fun getLocationsJSON(locations: List<Location>): String {
        val locationsJsonArray = JsonArray()
        for (location in locations) {
            locationsJsonArray.add(location.asJsonObject)
        }
        return locationsJsonArray.toString()
    }

    /**
     * The fields are joined without separators before hashing. For example, type "walk", fromTime
     * "10:00", toTime "10:30", distance 1.5, movingType "" and no locations give
     * "walk10:0010:301.5[]", followed by the formatted date and the user id.
     */
    private fun getRowHash(path: Path, userId: String, date: Date): String =
        (
            path.type +
                path.fromTime +
                path.toTime +
                path.distance +
                path.movingType +
                getLocationsJSON(path.locations) +
                DateTimeUtil.toFormatDateServer(date) +
                userId
        )
            .toMd5Hash()

    override fun refreshPaths() = Unit

    override fun getPaths(userId: String, date: Date): Flowable<List<Path>> =
        mMtsRegisteredClient.locatorApi
            .getDailyActivities(
                userId,
                DateTimeUtil.toFormatDateServer(date),
                DateTimeUtil.toFormatTimeZone(DateTimeUtil.getNowDate())
            )
            .map { paths ->
                for (path in paths) {
                    // The hash is written into each returned Path in place, and the same list is
                    // passed on.
                    path.hash = getRowHash(path, userId, date)
                }
                paths
            }
            .toFlowable(BackpressureStrategy.LATEST)

    override fun savePaths(paths: List<Path>, userId: String, date: Date) = Unit

    override fun clearPaths() = Unit
}
