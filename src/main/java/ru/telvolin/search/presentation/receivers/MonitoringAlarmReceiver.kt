/*
 * Handles an alarm broadcast by enqueuing one-time monitoring work flagged as requested from an
 * alarm.
 */
package ru.telvolin.search.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import ru.telvolin.search.presentation.services.MonitoringWorker

/**
 * runs one-time monitoring work when the alarm fires
 *
 */
internal class MonitoringAlarmReceiver : BroadcastReceiver() {

    /**
     * A missing requester id extra is passed on as an empty string, never null.
     */
    override fun onReceive(context: Context, intent: Intent) {

        // enqueue one-time monitoring work
        MonitoringWorker.enqueueOneTimeWork(
            context = context,
            requesterUserId = intent.getStringExtra("EXTRA_REQUESTER_USER_ID") ?: "",
            isRequestedFromAlarm = true)
    }


}
