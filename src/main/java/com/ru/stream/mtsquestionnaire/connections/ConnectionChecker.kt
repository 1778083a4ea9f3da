/*
 * Watches for the device gaining a network connection and calls onObtain on every registered
 * listener when it does. Below API 21 it uses the connectivity broadcast receiver, and from API 21
 * on it uses a ConnectivityManager callback for networks with internet capability. Both paths
 * report through the shared delegate, which walks the subscriber list. startObserving must run
 * before stopObserving, because the receiver or callback that stopObserving unregisters is only
 * created there.
 */
package com.ru.stream.mtsquestionnaire.connections

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import java.util.concurrent.CopyOnWriteArrayList

internal class ConnectionChecker(
    private val context: Context,
    private val logger: TnpsLogger?
) : NetworkObserver {

    private lateinit var networkCallback: TnpsNetworkCallback
    private lateinit var networkListener: NetworkChangeReceiver
    private lateinit var request: NetworkRequest

    /**
     * The list is copy-on-write, so the delegate can remove listeners while iterating: forEach
     * walks a snapshot, and a listener added during a notification is first called on the next
     * event.
     */
    private val subscribers = CopyOnWriteArrayList<ObtainNetworkListener>()
    private val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val delegate = object : NotifySubscribers {
        override fun notifySubscribers() {
            subscribers.forEach { listener ->
                listener.onObtain()
                // Listeners with autoRemove set are called once and then dropped, while the others
                // are called on every later connection.
                if (listener.autoRemove) subscribers.remove(listener)
            }
        }
    }

    override fun addObtainNetworkListener(listener: ObtainNetworkListener) {
        subscribers.add(listener)
    }

    override fun startObserving() {
        // Before Lollipop there is no network callback API, so the connectivity broadcast is used
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            networkListener = NetworkChangeReceiver(delegate, logger)
            context.registerReceiver(
                networkListener,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        } else {
            networkCallback = TnpsNetworkCallback(delegate, logger)
            val builder = NetworkRequest.Builder()
            request = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

            conn.registerNetworkCallback(request, networkCallback)
        }
    }

    override fun stopObserving() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.unregisterReceiver(networkListener)
        } else {
            conn.unregisterNetworkCallback(networkCallback)
        }
    }
}
