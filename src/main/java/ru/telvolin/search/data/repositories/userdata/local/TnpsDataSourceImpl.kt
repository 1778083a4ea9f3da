/*
 * Backs the counter and cached polls with a private SharedPreferences file. Each access looks the
 * file up again through the application context.
 */
package ru.telvolin.search.data.repositories.userdata.local

import android.content.Context
import android.content.SharedPreferences

internal class TnpsDataSourceImpl(
    private val appContext: Context
) : TnpsDataSource() {

    private fun getPreferences(): SharedPreferences =
        appContext.getSharedPreferences(KEY_TNPS_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Reads 0 when no value has been stored yet.
     */
    override var tnpsAppStartedCounter: Long
        get() = getPreferences().getLong(KEY_TNPS_ON_SCREEN_EVENT_APP_STARTED_COUNTER, 0)
        set(value) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following get sees the new value.
            getPreferences().edit()
                .putLong(KEY_TNPS_ON_SCREEN_EVENT_APP_STARTED_COUNTER, value)
                .apply()
        }

    /**
     * Returns null until setTnpsCachedPolls has stored something.
     */
    override fun getTnpsCachedPolls(): String? =
        getPreferences().getString(KEY_TNPS_CACHED_POLLS, null)

    override fun setTnpsCachedPolls(value: String) {
        getPreferences().edit()
            .putString(KEY_TNPS_CACHED_POLLS, value)
            .apply()
    }
}
