package ru.telvolin.search.presentation.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.GetUserActivities
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.receivers.MonitoringAlarmReceiver

import timber.log.Timber

/**
 * Сбор показателей устройства и координат (теледанных) и отправка их на сервер
 */
class MonitoringWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var localData: LocalData

    @Inject
    lateinit var mtsRegisteredClient: MtsRegisteredClient

    override fun doWork(): Result {
        requireNotNull((applicationContext as SearchApp).getAppComponent()).inject(this)
        if (!localData.isActivated) return Result.success()
        val requesterUserId = inputData.getString(EXTRA_REQUESTER_USER_ID) ?: ""
        return try {
            val userActivities = GetUserActivities()
                .getSingle(applicationContext, localData, requesterUserId, localData.settingsPowerSaveModeEnabled)
                .blockingFirst()
            mtsRegisteredClient.userActivityApi.postUserActivities(userActivities.asJsonObject).blockingFirst()
            // отправленные теледанные больше не храним
            userActivities.deleteCascade()
            Result.success()
        } catch (t: Throwable) {
            Timber.e(t)
            Result.retry()
        }
    }

    companion object {
        private const val WORK_PERIODIC = "ru.telvolin.search.presentation.services.MonitoringWorker.PERIODIC"
        private const val WORK_ONE_TIME = "ru.telvolin.search.presentation.services.MonitoringWorker.ONE_TIME"
        private const val EXTRA_REQUESTER_USER_ID = "EXTRA_REQUESTER_USER_ID"
        private const val PERIOD_MINUTES = 15L

        private fun constraints() = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        @JvmStatic
        fun enqueuePeriodicWork(context: Context) {
            val request = PeriodicWorkRequest.Builder(MonitoringWorker::class.java, PERIOD_MINUTES, TimeUnit.MINUTES)
                .setConstraints(constraints())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_PERIODIC, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        @JvmStatic
        @JvmOverloads
        fun enqueueOneTimeWork(
            context: Context,
            requesterUserId: String,
            initialDelay: Long = 0,
            isRequestedFromAlarm: Boolean = false
        ) {
            val request = OneTimeWorkRequest.Builder(MonitoringWorker::class.java)
                .setInputData(Data.Builder().putString(EXTRA_REQUESTER_USER_ID, requesterUserId).build())
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setConstraints(constraints())
                .build()
            // запрос по будильнику не вытесняет уже ожидающий запрос
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_ONE_TIME,
                if (isRequestedFromAlarm) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.REPLACE,
                request
            )
        }

        @JvmStatic
        fun cancelMonitoringAlarm(context: Context) {
            val intent = Intent(context, MonitoringAlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            ) ?: return
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
            pendingIntent.cancel()
        }

        @JvmStatic
        fun cancelMonitoringWork(context: Context) {
            WorkManager.getInstance(context).apply {
                cancelUniqueWork(WORK_PERIODIC)
                cancelUniqueWork(WORK_ONE_TIME)
            }
        }
    }
}
