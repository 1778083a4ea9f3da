/*
 * Handles the connectivity broadcast used below API 21. It reads the active network info and
 * notifies subscribers through the delegate only when that network is connected.
 */
package com.ru.stream.mtsquestionnaire.connections

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.ru.stream.mtsquestionnaire.common.TnpsLogger

internal class NetworkChangeReceiver(
    private val delegate: NotifySubscribers,
    private val logger: TnpsLogger?
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val conn = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = conn?.activeNetworkInfo
        logger?.logInfo("NetworkInfo -> $networkInfo, type -> ${networkInfo?.typeName} ${Thread.currentThread()}")
        when {
            // A null active network means there is no connection, so only a log line is written
            // and no listener is called.
            networkInfo == null -> logger?.logInfo("Lost connection ${Thread.currentThread()}")
            else -> {
                logger?.logInfo("isConnectedOrConnecting = ${networkInfo.isConnected} ${Thread.currentThread()}")
                // A network that is still connecting but not yet connected does not notify anyone.
                if (networkInfo.isConnected) delegate.notifySubscribers()
            }
        }
    }
}
