package ru.telvolin.search.presentation.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.core.os.bundleOf
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.ProgressUpdater
import androidx.work.ForegroundUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.TestSearchApp
import ru.telvolin.search.presentation.application.TestSearchApp.Companion.server
import ru.telvolin.search.presentation.di.app.DaggerAppComponent
import ru.telvolin.search.presentation.screens.OnConnectionChangedEvent
import ru.telvolin.search.util.time.TimeDiffObserver

/** Pushes, notification answers, self-monitoring, reboot/alarm, connectivity, server time. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val me = "79161234567"
    private val mom = "79160000001"
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun deliver(data: Map<String, String>) {
        Robolectric.setupService(SearchFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(bundleOf(*data.toList().toTypedArray())))
        TestSearchApp.idle()
    }

    private fun signedIn() {
        server!!.setSubscriptionPaid(me)
        TestSearchApp.signIn(me)
    }

    @Test
    fun trackingRequestPushAllowedFromNotification() {
        signedIn()
        val requests = listOf(mom, "79160000002").map { server!!.addContact(it, me, "Сын", 55.7, 37.6).also { id -> server!!.contacts[id]!!.status = "NEW" } }
        // two requests pending: each notification's Allow and Deny answer its own request
        val shown = requests.map { val before = notifications; deliver(server!!.pushData(me, "ru.telvolin.m2m.notification.CreateContact", it)); (notifications - before).single() }
        assertEquals(2, shown[0].actions.size)
        shown[0].actions[0].actionIntent.send()
        TestSearchApp.idle(3000)
        assertEquals(listOf("APPROVED", "NEW"), requests.map { server!!.contacts[it]!!.status })
        shown[1].actions[1].actionIntent.send()
        TestSearchApp.idle(3000)
        assertEquals(listOf("APPROVED", "REFUSED"), requests.map { server!!.contacts[it]!!.status })
    }

    @Test
    fun simplePushesShowNotificationsOnlyForMe() {
        val contact = server!!.addContact(me, mom, "Мама", 55.7, 37.6)
        signedIn()
        deliver(server!!.pushData(me, "ru.telvolin.m2m.sendSOS", contact))
        deliver(server!!.pushData(me, "ru.telvolin.m2m.monitoringRule", contact))
        deliver(server!!.pushData(me, "ru.telvolin.m2m.notification.NewSponsor"))
        deliver(server!!.pushData("79990000000", "ru.telvolin.m2m.ChangeApproval"))
        assertEquals(3, notifications.size)
    }

    @Test
    fun locationRequestPushUploadsMyState() {
        signedIn()
        val request = server!!.addContact(mom, me, "Сын", 55.7, 37.6)
        server!!.devices.remove(me)
        // power save on: the worker sends the device state without waiting for a location fix
        app.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("KEY_SETTINGS_POWER_SAVE_MODE_ENABLED", true).commit()
        deliver(server!!.pushData(me, "ru.telvolin.m2m.events.GetCurrentLocation", request))
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ru.telvolin.search.presentation.services.MonitoringWorker.ONE_TIME").get()
        assertTrue(queued.toString(), queued.isNotEmpty())
        // work-testing is not served here: the worker runs as WorkManager would start it
        val params = WorkerParameters(queued[0].id, Data.Builder().putString("EXTRA_REQUESTER_USER_ID", request).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), WorkManagerImpl.getInstance(app).workTaskExecutor,
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() }, ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() })
        assertEquals(ListenableWorker.Result.success(), MonitoringWorker(app, params).doWork())
        assertNotNull(server!!.devices[me]?.seen)
    }

    @Test
    fun rebootAndAlarmEnqueueMonitoring() {
        signedIn()
        val work = WorkManager.getInstance(app)
        MonitoringWorker.cancelMonitoringWork(app)
        TestSearchApp.idle()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClassName(app, "ru.telvolin.search.presentation.receivers.BootReceiver"))
        app.sendBroadcast(Intent().setClassName(app, "ru.telvolin.search.presentation.receivers.MonitoringAlarmReceiver").putExtra("EXTRA_REQUESTER_USER_ID", "x"))
        TestSearchApp.idle()
        val periodic = work.getWorkInfosForUniqueWork("ru.telvolin.search.presentation.services.MonitoringWorker.PERIODIC").get()
        val oneTime = work.getWorkInfosForUniqueWork("ru.telvolin.search.presentation.services.MonitoringWorker.ONE_TIME").get()
        assertTrue(periodic.toString(), periodic.any { !it.state.isFinished })
        assertTrue(oneTime.toString(), oneTime.any { it.state != WorkInfo.State.CANCELLED })
    }

    private var connectionEvents = 0

    @Subscribe
    fun onConnection(event: OnConnectionChangedEvent) {
        connectionEvents++
    }

    @Test
    fun connectivityChangeIsPosted() {
        signedIn()
        EventBus.getDefault().register(this)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestSearchApp.idle()
        EventBus.getDefault().unregister(this)
        assertTrue(connectionEvents > 0)
    }

    @Test
    fun serverTimeOffsetIsRecorded() {
        val activity = run { server!!.setSubscriptionPaid(me); TestSearchApp.signIn(me) }
        val field = DaggerAppComponent::class.java.getDeclaredField("provideTimeDiffObserverProvider").apply { isAccessible = true }
        val observer = (field.get(ComponentRegistry.appComponent) as javax.inject.Provider<*>).get() as TimeDiffObserver
        observer.privateDiff = -1
        activity.findViewById<View>(R.id.action_more).performClick()
        TestSearchApp.idle(2000)
        assertTrue(observer.toString(), observer.privateDiff in 0..5000)
    }
}
