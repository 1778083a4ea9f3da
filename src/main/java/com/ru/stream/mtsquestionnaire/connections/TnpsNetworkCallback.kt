/*
 * Network callback for API 21 and later that notifies subscribers whenever a network with internet
 * capability becomes available. A lost network is only logged.
 */
package com.ru.stream.mtsquestionnaire.connections

import android.net.ConnectivityManager
import android.net.Network
import androidx.annotation.RequiresApi
import com.ru.stream.mtsquestionnaire.common.TnpsLogger

@RequiresApi(21)
internal class TnpsNetworkCallback(
    private val delegate: NotifySubscribers,
    private val logger: TnpsLogger?
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        logger?.logInfo("onAvailable ${Thread.currentThread()}")
        // This runs for each network that becomes available, so listeners without autoRemove may
        // be called many times.
        delegate.notifySubscribers()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        logger?.logInfo("onLost ${Thread.currentThread()}")
    }
}
