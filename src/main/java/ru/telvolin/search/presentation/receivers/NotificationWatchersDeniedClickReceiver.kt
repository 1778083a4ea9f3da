/*
 * Handles the deny action tapped on a watcher notification by switching watching off for that
 * watcher and reporting the outcome in a new notification. Each broadcast pulls the local data,
 * global data and watcher repositories from the app's Dagger component and dismisses the tapped
 * notification. It goes on only if the app is activated and the notification belongs to the
 * current person. A watcher missing from the cache is looked up again after a full list refresh.
 * Success or failure then posts a notification under the same id that opens MainActivity.
 */
package ru.telvolin.search.presentation.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import io.reactivex.Observable

import ru.telvolin.search.R
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.app.DaggerAppComponent
import ru.telvolin.search.presentation.utils.ExceptionUtil
import ru.telvolin.search.presentation.utils.NotificationUtil
import ru.telvolin.search.presentation.extensions.getBeautyPhone

class NotificationWatchersDeniedClickReceiver : BroadcastReceiver() {

    lateinit var mGlobalData: GlobalData
    lateinit var mLocalData: LocalData
    /**
     * Nullable because the lookup can fail, and reassigned inside the refresh chain so the later
     * flatMap sees the refreshed result.
     */
    var mWatcher: Watcher? = null
    lateinit var mWatchers: Watchers

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        // The cast exposes the provider fields directly, and they are read on every broadcast
        // because nothing injects this receiver.
        val appComponent = SearchApp.sInstance.appComponent as DaggerAppComponent
        mLocalData = appComponent.provideLocalDataProvider.get()
        mGlobalData = appComponent.provideGlobalDataProvider.get()
        mWatchers = appComponent.provideWatchersProvider.get()
        val notificationManager = NotificationManagerCompat.from(context)
        // -1 means the extra is absent, and in that case nothing is cancelled.
        val notificationId = intent.getIntExtra("NOTIFICATION_EXTRA_NOTIFICATION_ID", -1)
        if (notificationId != -1) {
            notificationManager.cancel(notificationId)
        }
        // When not activated, dismissing the notification is the only effect.
        if (!mLocalData.isActivated) {
            return
        }

        if (!intent.hasExtra("NOTIFICATION_EXTRA_PERSON_MSISDN")) return
        val personMsisdn = intent.getStringExtra("NOTIFICATION_EXTRA_PERSON_MSISDN")
        // If no person is loaded, the stored msisdn is null and this check stops any notification
        // that carries a number.
        if (personMsisdn != mGlobalData.person?.msisdn) return
        if (!intent.hasExtra("NOTIFICATION_EXTRA_WATCHER_ID")) return
        val wathcerId = intent.getStringExtra("NOTIFICATION_EXTRA_WATCHER_ID")
        val sourceMsisdn = intent.getStringExtra("NOTIFICATION_EXTRA_SOURCE_MSISDN")
        mWatcher = mWatchers.getById(wathcerId)
        // Both branches end in the same actionSetWatching(watcher, false) call and differ only in
        // whether a refresh comes first.
        val requestObservable: Observable<Watcher> = if (mWatcher == null) {
            // The watcher is not cached yet: refresh the list and look it up again
            mWatchers.updatingAll(false)
                    .map { _void ->
                        mWatcher = mWatchers.getById(wathcerId)
                        // Throwing inside map turns into onError, so a watcher still missing after
                        // the refresh leads to the failure notification.
                        if (mWatcher == null) throw ExceptionUtil.build(
                                ExceptionUtil.NoneObject::class.java,
                                "wathcerId")
                        _void
                    }
                    .flatMap { _ -> mWatchers.actionSetWatching(mWatcher, false) }
        } else {
            // The watcher was found in the cache, so no refresh is needed.
            mWatchers.actionSetWatching(mWatcher, false)
        }
        requestObservable
                .subscribe(
                        {
                            val notificationIntent = Intent(context, MainActivity::class.java).apply {
                                putExtra("NOTIFICATION_EXTRA_TYPE", "CreateContactSuccess")
                                putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                                putExtra("NOTIFICATION_EXTRA_WATCHER_ID", wathcerId)
                            }
                            val notificationText = context.getString(R.string.push_notification_watchers_denied_success, sourceMsisdn.getBeautyPhone())
                            NotificationUtil.createNotificationBuilder(context, notificationIntent, notificationText).apply {
                                // Reposts under the tapped notification's id, which was cancelled
                                // above, so the result takes its place.
                                notificationManager.notify(notificationId, build())
                            }
                        },
                        {
                            val notificationIntent = Intent(context, MainActivity::class.java).apply {
                                // Same extras as the success branch except the type value, so
                                // MainActivity can tell the two outcomes apart.
                                putExtra("NOTIFICATION_EXTRA_TYPE", "CreateContactError")
                                putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                                putExtra("NOTIFICATION_EXTRA_WATCHER_ID", wathcerId)
                            }
                            val notificationText = context.getString(R.string.push_notification_watchers_denied_fail, sourceMsisdn.getBeautyPhone())
                            NotificationUtil.createNotificationBuilder(context, notificationIntent, notificationText).apply {
                                notificationManager.notify(notificationId, build())
                            }
                        }
                )
    }
}
