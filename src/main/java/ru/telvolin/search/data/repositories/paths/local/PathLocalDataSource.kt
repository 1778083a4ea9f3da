/*
 * Caches paths for one user and day in a local SQLite table and returns them as a reactive stream.
 * savePaths replaces the whole set for a user and date. It makes sure the table exists, deletes
 * the matching rows, then inserts one row per path, storing the locations as a JSON array string
 * plus a hash of the row's values. getPaths turns each matching row back into a Path through
 * mapCursorToPath. All database work goes through one SqlBrite wrapper, so inserts and deletes
 * made through it re-run active getPaths queries on the Paths table.
 */
package ru.telvolin.search.data.repositories.paths.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.squareup.sqlbrite3.SqlBrite

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.models.path.Path
import ru.telvolin.search.data.repositories.DbCallback
import ru.telvolin.search.data.repositories.paths.PathsDataSource
import ru.telvolin.search.presentation.extensions.toMd5Hash
import ru.telvolin.search.presentation.utils.DateTimeUtil

class PathLocalDataSource(context: Context) : PathsDataSource {
    private val sqlBrite: SqlBrite = SqlBrite.Builder()
        .build()

    /**
     * noBackupDirectory(false) keeps the database file in the regular databases directory, not the
     * no-backup one.
     */
    private val conf: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name("MtsSearch.db")
            .callback(DbCallback())
            .noBackupDirectory(false)
            .build()

    private val factory = FrameworkSQLiteOpenHelperFactory()

    private val helper = factory.create(conf)

    /**
     * Queries built on this wrapper deliver results on Schedulers.io(), and its insert and delete
     * calls notify queries registered on the same table.
     */
    private val databaseHelper =
        sqlBrite.wrapDatabaseHelper(helper, Schedulers.io())

    /**
     * Serializes each location's JSON object into one array string, so an empty list gives "[]";
     * mapCursorToPath parses this format back.
     */
    private fun getLocationsJSON(locations: List<Location>): String {
        val jsonArray = JsonArray()
        for (location in locations) {
            jsonArray.add(location.asJsonObject)
        }
        return jsonArray.toString()
    }

    // MD5 over all non-null column values of the row
    private fun getRowHash(contentValues: ContentValues): String {
        // Values are appended in keySet iteration order with no separator, so type "walk" and
        // fromTime "10:00" add "walk10:00" in whichever order the keys come. savePaths calls this
        // before it puts the hash column, so the hash never covers itself.
        var hash = ""
        for (key in contentValues.keySet()) {
            if (contentValues[key] != null) {
                hash += "${contentValues[key]}"
            }
        }

        return hash.toMd5Hash()
    }

    private fun mapCursorToPath(cursor: Cursor): Path {
        val locations = arrayListOf<Location>()

        // The locations column holds the JSON array written by getLocationsJSON, and each element
        // is rebuilt into a Location.
        val locationsArray: JsonArray =
            Gson().fromJson(
                cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_LOCATIONS)),
                JsonArray::class.java
            )

        for (element in locationsArray) {
            val jsonObject = element.asJsonObject
            locations.add(Location(jsonObject))
        }

        val pathType =
            cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_TYPE))

        val fromTime =
            cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_FROM_TIME))

        val toTime =
            cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_TO_TIME))

        val distance =
            cursor.getDouble(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_DISTANCE))

        // A NULL moving type comes back as an empty string; the other string columns are passed on
        // as read.
        val movingType =
            cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_MOVING_TYPE))
                ?: ""

        val userId =
            cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_USER_ID))

        val date =
            cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_DATE))

        val hash =
            cursor.getString(cursor.getColumnIndexOrThrow(PathsPersistenceContract.COLUMN_NAME_HASH))

        return Path(
            pathType,
            fromTime,
            toTime,
            distance,
            movingType,
            locations,
            userId,
            date,
            hash
        )
    }

    /**
     * Recreates the table empty with the contract's schema, which removes the paths of every user.
     */
    override fun clearPaths() {
        databaseHelper.execute("DROP TABLE IF EXISTS ${PathsPersistenceContract.TABLE_NAME}")
        databaseHelper.execute(PathsPersistenceContract.SQL_CREATE_ENTRIES)
    }

    override fun refreshPaths() = Unit

    /**
     * The date is formatted with the same function savePaths uses, so only rows saved with that
     * formatted value match. The query re-emits the full list when the table changes through
     * databaseHelper, and LATEST keeps only the newest list if the subscriber lags.
     */
    override fun getPaths(userId: String, date: Date): Flowable<List<Path>> =
        databaseHelper
            .createQuery(
                PathsPersistenceContract.TABLE_NAME,
                "SELECT * FROM ${PathsPersistenceContract.TABLE_NAME} WHERE ${PathsPersistenceContract.COLUMN_NAME_USER_ID} = ? AND ${PathsPersistenceContract.COLUMN_NAME_DATE} = ?",
                userId,
                DateTimeUtil.toFormatDateServer(
                    date
                )
            )
            .mapToList { cursor -> mapCursorToPath(cursor) }
            .toFlowable(BackpressureStrategy.LATEST)

    override fun savePaths(paths: List<Path>, userId: String, date: Date) {
        // Creating the table first lets the delete below run even if the table was never made or
        // was just dropped.
        databaseHelper.execute(PathsPersistenceContract.SQL_CREATE_ENTRIES)
        // Deleting the user's rows for that date first makes each save a full replacement of that
        // day rather than a merge.
        databaseHelper.delete(
            PathsPersistenceContract.TABLE_NAME,
            "${PathsPersistenceContract.COLUMN_NAME_USER_ID} = ? AND ${PathsPersistenceContract.COLUMN_NAME_DATE} = ?",
            userId,
            DateTimeUtil.toFormatDateServer(
                date
            )
        )

        for (path in paths) {
            val contentValues = ContentValues()

            contentValues.put(
                PathsPersistenceContract.COLUMN_NAME_TYPE,
                path.type
            )
            contentValues.put(
                PathsPersistenceContract.COLUMN_NAME_FROM_TIME,
                path.fromTime
            )
            contentValues.put(
                PathsPersistenceContract.COLUMN_NAME_TO_TIME,
                path.toTime
            )
            contentValues.put(
                PathsPersistenceContract.COLUMN_NAME_DISTANCE,
                path.distance
            )
            contentValues.put(
                PathsPersistenceContract.COLUMN_NAME_MOVING_TYPE,
                path.movingType
            )
            contentValues.put(
                PathsPersistenceContract.COLUMN_NAME_LOCATIONS,
                getLocationsJSON(path.locations)
            )
            contentValues.put(
                PathsPersistenceContract.COLUMN_NAME_DATE,
                DateTimeUtil.toFormatDateServer(date)
            )
            contentValues.put(PathsPersistenceContract.COLUMN_NAME_USER_ID, userId)
            contentValues.put(PathsPersistenceContract.COLUMN_NAME_HASH, getRowHash(contentValues))
            // The hash column is UNIQUE, so CONFLICT_REPLACE overwrites a row with identical
            // values instead of failing. Two identical paths in one list end up as a single row.
            databaseHelper.insert(
                PathsPersistenceContract.TABLE_NAME,
                SQLiteDatabase.CONFLICT_REPLACE,
                contentValues
            )
        }
    }
}
