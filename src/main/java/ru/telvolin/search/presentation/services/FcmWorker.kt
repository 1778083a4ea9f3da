package ru.telvolin.search.presentation.services

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import javax.inject.Inject

import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.receivers.FcmReceiver

import timber.log.Timber

/**
 * Обработка FCM-сообщений в фоне
 */
class FcmWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var sponsorPersons: SponsorPersons

    override fun doWork(): Result {
        if (inputData.getString(EXTRA_KEY) != EXTRA_VALUE_BILLING_SERVICE_DEACTIVATED) return Result.success()
        requireNotNull((applicationContext as SearchApp).getAppComponent()).inject(this)
        // услуга отключена: проверяем, есть ли семейные подписки, и сообщаем экрану
        val hasSharedSubscriptions = try {
            sponsorPersons.updateAll(false, false).blockingFirst()
            sponsorPersons.all.isNotEmpty()
        } catch (t: Throwable) {
            Timber.e(t)
            false
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
            Intent(FcmReceiver.ACTION_BILLING_SERVICE_DEACTIVATED)
                .putExtra(FcmReceiver.EXTRA_HAS_SHARED_SUBSCRIPTIONS, hasSharedSubscriptions)
        )
        return Result.success()
    }

    companion object {
        private const val EXTRA_KEY = "ru.telvolin.search.presentation.services.FcmWorker.EXTRA_KEY"
        private const val EXTRA_VALUE_BILLING_SERVICE_DEACTIVATED = "EXTRA_VALUE_BILLING_SERVICE_DEACTIVATED"
    }
}
