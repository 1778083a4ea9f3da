/*
 * Defines the Paths table name, its column names and the create statement used by the local path
 * data source.
 */
package ru.telvolin.search.data.repositories.paths.local

object PathsPersistenceContract {
    const val TABLE_NAME: String = "Paths"
    const val COLUMN_NAME_ID: String = "id"
    const val COLUMN_NAME_DATE: String = "date"
    const val COLUMN_NAME_TYPE: String = "type"
    const val COLUMN_NAME_FROM_TIME: String = "fromTime"
    const val COLUMN_NAME_TO_TIME: String = "toTime"
    const val COLUMN_NAME_DISTANCE: String = "distance"
    const val COLUMN_NAME_MOVING_TYPE: String = "movingType"
    const val COLUMN_NAME_LOCATIONS: String = "locations"
    const val COLUMN_NAME_USER_ID: String = "userId"
    const val COLUMN_NAME_HASH: String = "hash"


    /**
     * IF NOT EXISTS lets savePaths run this on every call. The UNIQUE hash column makes its
     * CONFLICT_REPLACE inserts overwrite identical rows, and distance is REAL, which is read back
     * with getDouble.
     */
    const val SQL_CREATE_ENTRIES: String =
            "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
            "$COLUMN_NAME_DATE TEXT, " +
            "$COLUMN_NAME_TYPE TEXT, " +
            "$COLUMN_NAME_FROM_TIME TEXT, " +
            "$COLUMN_NAME_TO_TIME TEXT, " +
            "$COLUMN_NAME_DISTANCE REAL, " +
            "$COLUMN_NAME_MOVING_TYPE TEXT, " +
            "$COLUMN_NAME_LOCATIONS TEXT, " +
            "$COLUMN_NAME_USER_ID TEXT, " +
            "$COLUMN_NAME_HASH TEXT UNIQUE" +
            ") "
}
