/*
 * Receives push messages and drops them unless the account is activated, the data map is non-empty
 * and any concrete recipient matches the current person. It then branches on the "type" data
 * field. Dependencies come from the app component in onCreate, which the framework runs before any
 * message callback; repositories held in Lazy are built on the first get() and reused after that.
 * Most types build a MainActivity intent tagged with NOTIFICATION_EXTRA_TYPE and pass it to
 * NotificationUtil or to createNotificationBuilder, which calls createNotificationChannel. The
 * other types update contacts and locations, publish bus events or enqueue background work, and
 * onNewToken re-registers the account when a token was already stored.
 */
package ru.telvolin.search.presentation.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import dagger.Lazy
import dagger.internal.DoubleCheck
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import ru.telvolin.search.R
import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.locations.OnLocationUpdatedEvent
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.rxbus.RxBus
import ru.telvolin.search.data.rxbus.RxEvents.DeviceActivated
import ru.telvolin.search.data.rxbus.RxEvents.DeviceDeletedByTimeout
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.app.DaggerAppComponent
import ru.telvolin.search.presentation.receivers.NotificationWatchersApplyClickReceiver
import ru.telvolin.search.presentation.receivers.NotificationWatchersDeniedClickReceiver
import ru.telvolin.search.presentation.utils.NotificationUtil
import timber.log.Timber

/**
 * Сервис, используемый для загрузки ремоутных сообщений с сервиса firebase
 */
class SearchFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Fetched on the first message that passes the early checks and kept for later calls. If the
     * service cannot be cast it stays null, so notify calls are skipped and
     * createNotificationChannel returns an empty id.
     */
    var notificationManager: NotificationManager? = null

    lateinit var mLocalData: LocalData

    lateinit var mGlobalData: GlobalData

    /**
     * DoubleCheck.lazy in onCreate wraps this provider, so the repository is created on the first
     * get() and the same instance is returned after that; mLocations and mStates follow the same
     * rule.
     */
    lateinit var mUsers: Lazy<ContactsInfo>

    lateinit var mLocations: Lazy<Locations>

    lateinit var mStates: Lazy<States>

    lateinit var mAuthorisation: Authorization

    /**
     * Every lateinit field is assigned here, and any callback that ran before this would throw
     * UninitializedPropertyAccessException. The component is cast to DaggerAppComponent so its
     * provider fields can be read directly.
     */
    override fun onCreate() {
        super.onCreate()
        (ComponentRegistry.appComponent as DaggerAppComponent).let {
            mLocalData = it.provideLocalDataProvider.get()
            mGlobalData = it.provideGlobalDataProvider.get()
            mUsers = DoubleCheck.lazy(it.provideContactsInfoProvider)
            mLocations = DoubleCheck.lazy(it.provideLocationsProvider)
            mStates = DoubleCheck.lazy(it.provideDevicesProvider)
            mAuthorisation = it.provideAuthorizationProvider.get()
        }
    }

    /**
     * Получено сообщение от сервиса firebase
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // если аккаунт не активирован
        if (!mLocalData.isActivated) {
            // A message that arrives before activation is dropped without showing a notification
            // or changing any state.
            return
        }
        // если сообщение пустое
        if (message.data.isEmpty()) {
            return
        }

        // The manager is resolved here, not in onCreate. The as? cast leaves it null instead of
        // throwing when the service is not a NotificationManager.
        if (notificationManager == null) {
            notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }

        // обработка сообщения в зависимости от типа
        val body = Gson().fromJson(message.data["body"], JsonObject::class.java)
        // если указан получатель
        if (body != null && body.has("destinationMsisdn")) {
            // A missing "body" entry parses to null and skips this filter. A destinationMsisdn
            // that is JSON null also passes, so the only message rejected is one with a concrete
            // address that differs.
            val dest = body["destinationMsisdn"]
            if (dest !is JsonNull) {
                val destinationMsisdn = body["destinationMsisdn"].asString
                // если получатель не ты
                if (destinationMsisdn != mGlobalData.person?.msisdn) {
                    // Example: destination "A" while the stored person has msisdn "B" drops the
                    // message. So does any destination when no person is stored, because the
                    // comparison is then against null.
                    return
                }
            }
        }
        // получение текста сообщения
        var text = getString(R.string.no_data)
        // The text defaults to the no_data string. It is replaced only when the "notification"
        // entry has a non-null body field.
        val notification = Gson().fromJson(message.data["notification"], JsonObject::class.java)
        if (notification != null && notification.has("body")) {
            val element = notification["body"]
            if (element !is JsonNull) {
                text = notification["body"].asString
            }
        }
        // получение типа сообщения, если данных не получили, то получаем пустую строку
        val type = message.data["type"] ?: ""
        // далее действие в зависимости от типа сообщения
        when (type) {
            "ru.telvolin.m2m.notification.CreateContact" -> {
                // The payload must carry watcherId and sourceMsisdn as strings. Both are copied
                // into the tap intent and into both action intents.
                val watcherId = body["watcherId"].asString
                val sourceMsisdn = body["sourceMsisdn"].asString
                // The id is the current day, hour, minute and second as digits: the 9th at
                // 14:05:37 gives 9140537, and the largest value, 31235959, fits in an Int. Two
                // messages in the same second share an id, so the later notify replaces the
                // earlier notification.
                val notificationId = SimpleDateFormat("ddHHmmss", Locale.US).format(Date()).toInt()
                // Tapping opens MainActivity with the type, the current person's msisdn and the
                // watcher id.
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.notification.CreateContact")
                    putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                    putExtra("NOTIFICATION_EXTRA_WATCHER_ID", watcherId)
                }
                val builder = createNotificationBuilder(intent, text)
                // The approve and deny intents carry the same extras, including notificationId, so
                // the receiver gets the id under which this notification was posted.
                val approve = Intent(applicationContext, NotificationWatchersApplyClickReceiver::class.java)
                    .apply {
                        putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                        putExtra("NOTIFICATION_EXTRA_WATCHER_ID", watcherId)
                        putExtra("NOTIFICATION_EXTRA_NOTIFICATION_ID", notificationId)
                        putExtra("NOTIFICATION_EXTRA_SOURCE_MSISDN", sourceMsisdn)
                    }
                // Both actions use notificationId as the request code. They still stay separate
                // PendingIntents because their intents target different receiver classes.
                // FLAG_UPDATE_CURRENT only refreshes the extras of a matching earlier
                // PendingIntent.
                builder.addAction(
                    R.drawable.ic_create,
                    applicationContext.getString(R.string.queries_allow),
                    android.app.PendingIntent.getBroadcast(
                        applicationContext,
                        notificationId,
                        approve,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                val denied = Intent(applicationContext, NotificationWatchersDeniedClickReceiver::class.java)
                    .apply {
                        putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                        putExtra("NOTIFICATION_EXTRA_WATCHER_ID", watcherId)
                        putExtra("NOTIFICATION_EXTRA_NOTIFICATION_ID", notificationId)
                        putExtra("NOTIFICATION_EXTRA_SOURCE_MSISDN", sourceMsisdn)
                    }
                builder.addAction(
                    R.drawable.ic_close,
                    applicationContext.getString(R.string.queries_denied),
                    android.app.PendingIntent.getBroadcast(
                        applicationContext,
                        notificationId,
                        denied,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                // The notification is posted under notificationId, the same value both action
                // intents carry. Nothing is posted if the manager is null.
                notificationManager?.notify(notificationId, builder.build()) //отображение оповещения
            }
            "ru.telvolin.m2m.ChangeApproval" -> {
                // ChangeApproval and NewSponsor open MainActivity with only the type extra and no
                // person data.
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.ChangeApproval")
                }
                NotificationUtil.startSimpleNotification(
                    applicationContext,
                    intent,
                    text
                ) //запуск работы простого оповещения
            }
            "ru.telvolin.m2m.sendSOS" -> {
                // The SOS sender is read from sourceMsisdn and passed as the source extra next to
                // the current person.
                val userId = body["sourceMsisdn"].asString
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.sendSOS")
                    putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                    putExtra("NOTIFICATION_EXTRA_SOURCE_MSISDN", userId)
                }
                NotificationUtil.startSimpleNotification(
                    applicationContext,
                    intent,
                    text
                ) //запуск работы простого оповещения
            }
            "ru.telvolin.m2m.monitoringRule" -> {
                // contactId goes into the USER_ID extra, the same key the location types use.
                val contactId = body["contactId"].asString
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.monitoringRule")
                    putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                    putExtra("NOTIFICATION_EXTRA_USER_ID", contactId)
                }
                NotificationUtil.startSimpleNotification(
                    applicationContext,
                    intent,
                    text
                ) //запуск работы простого оповещения
            }
            "ru.telvolin.m2m.events.CurrentContactLocation" -> {
                // Without a contactLocation object this type does nothing, not even show a
                // notification.
                if (body.has("contactLocation")) {
                    val contactLocationJSON = body.getAsJsonObject("contactLocation")
                    val contactLocation = Location(contactLocationJSON)
                    val userId = contactLocation.userId
                    // If no contact matches the location's userId, the location is not stored and
                    // no notification appears. Otherwise the requesting flag is cleared, the
                    // stored location for that user is refreshed with the received one, and
                    // OnLocationUpdatedEvent is posted before the notification is shown.
                    mUsers.get().getByIdBlocking(userId, false)?.also {
                        it.requesting = false
                        val location = mLocations.get().getByUserId(userId)
                        mLocations.get().refreshLocation(location, contactLocation)
                        EventBus.getDefault().post(OnLocationUpdatedEvent(it))
                        val intent = Intent(applicationContext, MainActivity::class.java).apply {
                            putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.events.CurrentContactLocation")
                            putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                            putExtra("NOTIFICATION_EXTRA_USER_ID", userId)
                        }
                        NotificationUtil.startSimpleNotification(
                            applicationContext,
                            intent,
                            text
                        ) //запуск работы простого оповещения
                    }
                }
            }
            "ru.telvolin.m2m.event.DevicesActivateEvent" -> {
                // Device activation and activation timeout only publish contactId on RxBus and
                // show no notification.
                RxBus.publisher.onNext(DeviceActivated(body["contactId"].asString))
            }
            "ru.telvolin.m2m.events.DeleteDeviceActivationTimeOut" -> {
                RxBus.publisher.onNext(DeviceDeletedByTimeout(body["contactId"].asString))
            }
            "ru.telvolin.m2m.events.GetCurrentLocation" -> {
                // A location request from another user enqueues MonitoringWorker with
                // requesterUserId and shows nothing here.
                MonitoringWorker.enqueueOneTimeWork(
                    applicationContext, body["requesterUserId"].asString ?: "", 0, false
                )
            }
            "ru.telvolin.m2m.events.CurrentContactLocationUnknown" -> {
                // Unlike the found-location case, this notification is posted even when the
                // contact is not known locally. Only the flag reset and the event depend on
                // finding the contact.
                val contactId = body["contactId"].asString
                val intent = Intent(applicationContext, MainActivity::class.java)
                    .apply {
                        putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.events.CurrentContactLocationUnknown")
                        putExtra("NOTIFICATION_EXTRA_USER_ID", contactId)
                    }
                val builder = createNotificationBuilder(intent, text)
                // This uses the same per-second id as CreateContact, so it replaces any
                // notification posted under the same id in the same second.
                val notificationId = SimpleDateFormat("ddHHmmss", Locale.US).format(Date()).toInt()
                notificationManager?.notify(notificationId, builder.build()) //отображение оповещения
                val contact = mUsers.get().getByIdBlocking(contactId, false)
                if (contact != null) {
                    contact.requesting = false
                    EventBus.getDefault().post(OnLocationUpdatedEvent(contact))
                }
            }
            "ru.telvolin.m2m.events.BillingServiceDeactivated" -> {
                // The notification is shown first, and then FcmWorker is enqueued with the
                // billing-deactivated marker as its input.
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.events.BillingServiceDeactivated")
                    putExtra("NOTIFICATION_EXTRA_PERSON_MSISDN", mGlobalData.person?.msisdn)
                }
                NotificationUtil.startSimpleNotification(
                    applicationContext,
                    intent,
                    text
                ) //запуск работы простого оповещения
                // запуск FcmWorker без задержки
                val data = Data.Builder()
                    .putString(
                        "ru.telvolin.search.presentation.services.FcmWorker.EXTRA_KEY",
                        "EXTRA_VALUE_BILLING_SERVICE_DEACTIVATED"
                    )
                    .build()
                // With an initial delay of zero, WorkManager can start the job as soon as its
                // constraints allow, outside this callback.
                val request = OneTimeWorkRequest.Builder(FcmWorker::class.java)
                    .setInputData(data)
                    .setInitialDelay(0, TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(applicationContext).enqueue(request)
            }
            "ru.telvolin.m2m.notification.NewSponsor" -> {
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("NOTIFICATION_EXTRA_TYPE", "ru.telvolin.m2m.notification.NewSponsor")
                }
                NotificationUtil.startSimpleNotification(
                    applicationContext,
                    intent,
                    text
                ) //запуск работы простого оповещения
            }
            else -> {
                // Any other type is only logged as a warning, including the empty string used when
                // "type" is absent.
                Timber.w(UnsupportedRemoteMessageType(type))
            }
        }
    }

    /**
     * Добавлен новый токен firebase
     *
     * @param token - токен
     */
    override fun onNewToken(token: String) {
        // Registration runs only when a token was already stored locally. Otherwise the new token
        // is ignored here.
        mLocalData.token ?: return
        // The changed flag is set before registrationSync, so it stays true even if registration
        // throws. The exception is logged and not rethrown.
        try {
            //установка флага, что токен firebase изменился
            mLocalData.isFirebaseTokenChanged = true
            //регистрация аккаунта
            mAuthorisation.registrationSync(token)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Builds a high-priority, big-text notification that opens the given intent when tapped.
     * CreateContact and the unknown-location type use it, and the caller adds any actions and
     * posts the result.
     */
    fun createNotificationBuilder(intent: Intent, text: String): NotificationCompat.Builder {
        // The default notification sound is set explicitly next to DEFAULT_ALL. Before API 26
        // these also request vibration and lights; from API 26 the channel settings control them
        // instead.
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder =
            NotificationCompat.Builder(applicationContext, createNotificationChannel()).apply {
                // PRIORITY_HIGH governs heads-up display before API 26. From API 26 the channel's
                // IMPORTANCE_HIGH takes that role.
                priority = NotificationCompat.PRIORITY_HIGH //приоритет отображения оповещения
                //опции отображения оповещения: звук, вибро, световой индикатор
                setDefaults(Notification.DEFAULT_ALL)
                setSound(sound)
                // createNotificationChannel runs a second time here. Creating a channel with an
                // existing id leaves that channel in place, and both calls return the same id.
                setChannelId(createNotificationChannel())
                //опции при переходе на данную нотификации
                setContentIntent(
                    android.app.PendingIntent.getActivity(
                        this@SearchFirebaseMessagingService, System.currentTimeMillis().toInt(), intent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                // The content request code is the lower 32 bits of the current time in
                // milliseconds, so each notification normally gets its own PendingIntent and
                // FLAG_UPDATE_CURRENT does not overwrite the extras of one still shown. With
                // auto-cancel off, tapping leaves the notification in the shade.
                setAutoCancel(false)
                // From API 24 the system header already shows the app name, so the title is set
                // only on older versions.
                if (Build.VERSION.SDK_INT < 24) {
                    setContentTitle(
                        "" + getString(
                            R.string.app_name
                        )
                    )
                }
                setContentText(text)
                // BigTextStyle shows the full text when the notification is expanded instead of
                // cutting it to one line.
                val style = NotificationCompat.BigTextStyle()
                style.bigText(text)
                setStyle(style)
                // API 21 and later get the white square small icon tinted with colorMain. Older
                // versions use the launcher icon as both the small and the large icon.
                if (Build.VERSION.SDK_INT >= 21) {
                    setSmallIcon(R.drawable.ic_notification_square_white)
                    color =
                        ContextCompat.getColor(this@SearchFirebaseMessagingService, R.color.colorMain)
                } else {
                    setSmallIcon(R.mipmap.ic_launcher)
                    val largeIcon =
                        BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    setLargeIcon(largeIcon)
                }
            }
        return builder
    }

    /**
     * Creates the high-importance channel on API 26 and later and returns its id. Below API 26, or
     * when the manager is null, it returns an empty id.
     */
    fun createNotificationChannel(): String {
        var channelId = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "MTS Search Notify"
            // Creating a channel whose id already exists updates at most its name, so calling this
            // for every notification keeps a single channel.
            if (notificationManager != null) {
                channelId = "MTS_Search_Notify"
                val channel = NotificationChannel(
                    channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH
                )
                // VISIBILITY_PUBLIC shows the full content on the lock screen.
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager?.createNotificationChannel(channel)
            }
        }

        return channelId
    }
}
