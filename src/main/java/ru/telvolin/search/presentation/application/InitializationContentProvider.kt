/*
 * Runs app startup from a ContentProvider. onCreate initializes the app component, then wipes
 * prefs and databases if the stored version differs from 3144. It then initializes ActiveAndroid
 * through the superclass, wiping and retrying once on an SQLiteException. Whatever happens, it
 * finally stores 3144, initializes WorkManager and enqueues the periodic MonitoringWorker job.
 */
package ru.telvolin.search.presentation.application

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteException

import androidx.work.WorkManager

import com.activeandroid.ActiveAndroid
import com.activeandroid.Cache
import com.activeandroid.Configuration
import com.activeandroid.content.ContentProvider

import ru.telvolin.search.presentation.services.MonitoringWorker

import timber.log.Timber

/**
 * This [ContentProvider] is used for proper initialization of all necessary frameworks like
 * Dependency Injection framework, ActiveAndroid and WorkManager. Its methods are called before
 * [android.app.Application.onCreate].
 */
open class InitializationContentProvider : ContentProvider() {
    /**
     * Delete all persisted database assets
     * <p>
     * WARNING: this method irreversibly deletes user's data.
     */
    fun deleteAllDatabases() {
        // A failure for one name is logged and the loop moves on to the next. requireNotNull sits
        // outside runCatching, so a missing context throws IllegalArgumentException instead.
        for (databaseFileName in DATABASE_FILE_NAMES) {
            val context = requireNotNull(context)
            runCatching { context.deleteDatabase(databaseFileName) }
                .onFailure { t -> Timber.e(t, "Failed to delete database: $databaseFileName") }
                .onSuccess { Timber.d("Database deleted: $databaseFileName") }
        }
    }

    /**
     * The recovery path reads this again through the configuration property, which builds a new
     * Configuration on each access.
     */
    override fun getConfiguration(): Configuration =
        Configuration.Builder(requireNotNull(context).applicationContext)
            .setDatabaseName("Search.db")
            .setDatabaseVersion(34)
            .setModelClasses(*ActiveAndroidConfiguration.MODEL_CLASSES)
            .setTypeSerializers(*ActiveAndroidConfiguration.TYPE_SERIALIZER_CLASSES)
            .create()

    @SuppressLint("LogNotTimber", "ApplySharedPref")
    override fun onCreate(): Boolean {
        val context = context ?: return false

        val searchApp = context.applicationContext as SearchApp
        // This is the earliest place to init the app component in the application lifecycle
        searchApp.initAppComponentIfNeeded()
        val shPref = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
        val storedVersion = shPref.getInt("KEY_VERSION", 0)
        Timber.d("Versions: saved=$storedVersion, current=3144")
        // A missing key reads as 0, so a fresh install takes this branch too.
        if (storedVersion != 3144) {
            with(shPref.edit()) {
                remove("KEY_ACTIVATED")
                // commit writes synchronously, so the removal reaches disk before the databases
                // are deleted.
                commit()
            }
            // delete all stored databases
            deleteAllDatabases()
        }

        Timber.d("ActiveAndroid init")
        var result: Boolean
        try {
            result = super.onCreate()
            Timber.d("ActiveAndroid init: success")
        } catch (sqliteException: SQLiteException) {
            Timber.e("ActiveAndroid init: failure (wiping persisted data)")
            deleteAllDatabases()
            // initialize ActiveAndroid again on the wiped databases
            ActiveAndroid.initialize(configuration, false)
            result = Cache.isInitialized()
            Timber.d("ActiveAndroid init: success (recovered)")
        } finally {
            with(shPref.edit()) {
                putInt("KEY_VERSION", 3144)
                commit()
            }
            WorkManager.initialize(
                context,
                androidx.work.Configuration.Builder().build()
            )
            MonitoringWorker.enqueuePeriodicWork(context)
            Timber.d("WorkManager init: periodic work is enqueued")
        }

        return result
    }
}

/**
 * Includes Search.db, the name getConfiguration gives ActiveAndroid, so a wipe also removes the
 * live database along with the other three files.
 */
@JvmField
val DATABASE_FILE_NAMES: List<String> =
    listOf(
        "Search.db",
        "MtsSearch.db",
        "MtsSearchGeoData.db",
        "Application.db"
    )
