/*
 * Handles the apply action on a watchers notification. It dismisses that notification, checks
 * activation and that the notification belongs to the currently logged-in msisdn, then sets the
 * watcher's watching flag. The watcher is looked up locally and, if it is absent, again after a
 * refresh of all watchers. The outcome replaces the notification with a success or failure one
 * that opens MainActivity. The injected repositories and the mWatcher field are shared between
 * onReceive and the Rx callbacks, so injection must happen first.
 */
package ru.telvolin.search.presentation.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.utils.ExceptionUtil
import ru.telvolin.search.presentation.utils.NotificationUtil
import ru.telvolin.search.presentation.extensions.getBeautyPhone

/**
 * handle apply click from watchers notification
 *
 */
internal class NotificationWatchersApplyClickReceiver : BroadcastReceiver() {

    /**
     * Used only for the activation check.
     */
    @Inject
    internal lateinit var mLocalData: LocalData

    /**
     * Supplies the logged-in person, whose msisdn is compared with the notification's and copied
     * into the result intents.
     */
    @Inject
    internal lateinit var mGlobalData: GlobalData

    /**
     * Provides watcher lookup, the refresh through updatingAll(false) and the watching-flag
     * update.
     */
    @Inject
    internal lateinit var mWatchers: Watchers


    /**
     * Assigned in onReceive and reassigned inside the refresh chain's map, then read in flatMap,
     * so it is a field rather than a local.
     */
    private var mWatcher: Watcher? = null

    /**
     * The Disposable from each subscribe is discarded, so nothing here cancels the chains once
     * started.
     */
    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {


        // DI
        SearchApp.sInstance.appComponent.apply {
            // inject names the receiver explicitly because inside apply, this refers to the
            // component.
            inject(this@NotificationWatchersApplyClickReceiver)
        }

        // notification manager
        val notificationManager = NotificationManagerCompat.from(context)

        // close current notification if exists
        val notificationId = intent.getIntExtra(
            "NOTIFICATION_EXTRA_NOTIFICATION_ID", -1)

        // -1 is the default for an absent extra, so nothing is cancelled then; the same id is
        // reused later to post the result, so with -1 the result is posted under id -1.
        if (notificationId != -1) {
            notificationManager.cancel(notificationId)
        }


        // check is activated
        if (!mLocalData.isActivated)
            // For an inactive user the notification is only dismissed and no further action is
            // taken.
            return

        // check if person exists
        if (!intent.hasExtra("NOTIFICATION_EXTRA_PERSON_MSISDN"))
            // Without a person msisdn the notification is dismissed and ignored.
            return

        val msisdn = intent.getStringExtra("NOTIFICATION_EXTRA_PERSON_MSISDN")

        // If the person is null, this check passes only when the msisdn extra is also null.
        if (msisdn != mGlobalData.getPerson()?.msisdn)
            return // Логинились под другим номером, этот пуш больше не валиден


        // check if watcherId exists
        if (!intent.hasExtra("NOTIFICATION_EXTRA_WATCHER_ID"))
            // Without a watcher id nothing is set and no result notification is shown, though the
            // original was already cancelled.
            return

        val watcherId: String? = intent.getStringExtra("NOTIFICATION_EXTRA_WATCHER_ID")
        // There is no presence check here; a missing source msisdn reaches getBeautyPhone as null,
        // which compiles only because that extension takes a nullable receiver.
        val sourceMsisdn: String? = intent.getStringExtra("NOTIFICATION_EXTRA_SOURCE_MSISDN")

        // try get from Dao
        mWatcher = mWatchers.getById(watcherId)

        // if not exists, try refresh Watchers
        if (mWatcher == null) {

            // refresh & get isRefreshedSuccess
            mWatchers.updatingAll(false)
                .map {

                    // try get watcher
                    mWatcher = mWatchers.getById(watcherId)

                    // check if exists after refresh
                    if (mWatcher == null)
                        // Throwing inside map turns the chain into an error, so the flag is never
                        // set and the fail notification is shown.
                        throw ExceptionUtil.build(ExceptionUtil.NoneObject::class.java, "wathcerId")

                    // success on chain
                    it
                }.flatMap {  // change watching flag

                    // set watching flag
                    mWatchers.actionSetWatching(mWatcher, true)

                }.subscribe({

                    // success
                    Intent(context, MainActivity::class.java).apply {
                        // Tags the intent as CreateContactSuccess and passes the current person's
                        // msisdn and the watcher id along with it.
                        putExtra("NOTIFICATION_EXTRA_TYPE", "CreateContactSuccess")
                        putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN",
                            mGlobalData.getPerson()?.msisdn)
                        putExtra("NOTIFICATION_EXTRA_WATCHER_ID",
                            watcherId)

                    }.let { successIntent ->

                        NotificationUtil.createNotificationBuilder(
                            context, successIntent,
                            context.getString(R.string.push_notification_watchers_apply_success,
                                sourceMsisdn.getBeautyPhone()))
                            .build()

                    }.let {
                        // show direct using NotificationManagerCompat
                        notificationManager.notify(notificationId, it)
                    }

                }, {

                    // fail
                    Intent(context, MainActivity::class.java).apply {
                        // Carries the same extras as the success path under the type
                        // CreateContactError, so the two outcomes differ only in this value and
                        // the message text.
                        putExtra("NOTIFICATION_EXTRA_TYPE", "CreateContactError")
                        putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN",
                            mGlobalData.getPerson()?.msisdn)
                        putExtra("NOTIFICATION_EXTRA_WATCHER_ID",
                            watcherId)

                    }.let { errorIntent ->

                        NotificationUtil.createNotificationBuilder(
                            context, errorIntent,
                            context.getString(R.string.push_notification_watchers_apply_fail,
                                sourceMsisdn.getBeautyPhone()))
                            .build()

                    }.let {
                        // show direct using NotificationManagerCompat
                        notificationManager.notify(notificationId, it)
                    }

                })

        } else {

            // try update watching flag
            mWatchers.actionSetWatching(mWatcher, true)
                .subscribe({

                    // success
                    Intent(context, MainActivity::class.java).apply {
                        // Builds the same success notification as the refresh path; here the
                        // watcher was found locally, so no refresh was needed.
                        putExtra("NOTIFICATION_EXTRA_TYPE", "CreateContactSuccess")
                        putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN",
                            mGlobalData.getPerson()?.msisdn)
                        putExtra("NOTIFICATION_EXTRA_WATCHER_ID",
                            watcherId)

                    }.let { successIntent ->

                        NotificationUtil.createNotificationBuilder(
                            context, successIntent,
                            context.getString(R.string.push_notification_watchers_apply_success,
                                sourceMsisdn.getBeautyPhone()))
                            .build()

                    }.let {
                        // show direct using NotificationManagerCompat
                        notificationManager.notify(notificationId, it)
                    }

                }, {

                    // fail
                    Intent(context, MainActivity::class.java).apply {
                        // Reached when actionSetWatching fails for a watcher that was found
                        // locally.
                        putExtra("NOTIFICATION_EXTRA_TYPE", "CreateContactError")
                        putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN",
                            mGlobalData.getPerson()?.msisdn)
                        putExtra("NOTIFICATION_EXTRA_WATCHER_ID",
                            watcherId)

                    }.let { errorIntent ->

                        NotificationUtil.createNotificationBuilder(
                            context, errorIntent,
                            context.getString(R.string.push_notification_watchers_apply_fail,
                                sourceMsisdn.getBeautyPhone()))
                            .build()

                    }.let {
                        // show direct using NotificationManagerCompat
                        notificationManager.notify(notificationId, it)
                    }

                })
        }
    }

}
