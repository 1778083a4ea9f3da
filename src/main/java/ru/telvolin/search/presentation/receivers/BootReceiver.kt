/*
 * Restores periodic monitoring after a broadcast. It injects local data from the application's
 * component and re-enqueues the periodic worker only when the user is activated. It does not check
 * the intent's action, so every broadcast delivered here is handled the same way.
 */
package ru.telvolin.search.presentation.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.services.MonitoringWorker

/**
 * Broadcast Receiver at starting up
 *
 */
internal class BootReceiver : BroadcastReceiver() {

    /**
     * Set by the app component at the start of each onReceive; reading it before injection throws
     * because the field is lateinit.
     */
    @Inject
    internal lateinit var mLocalData: LocalData

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {

        // DI
        requireNotNull((context.applicationContext.applicationContext as SearchApp).getAppComponent()).inject(this)

        // check is activated
        if (mLocalData.isActivated) {

            // restore periodic monitoring
            MonitoringWorker.enqueuePeriodicWork(context)
        }
    }


}
