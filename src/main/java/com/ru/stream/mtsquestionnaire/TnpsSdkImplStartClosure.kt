/*
 * Runs the start sequence on the SDK thread. It stores the poll callback, fills in a blank token
 * with a device identifier, gives the app data to the repository, requests config and drops
 * expired polls.
 */
package com.ru.stream.mtsquestionnaire

import android.provider.Settings

import com.ru.stream.mtsquestionnaire.data_models.AppData

import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

class TnpsSdkImplStartClosure(
    private val impl: TnpsSdkImpl,
    private val launchPoll: (pollUrl: String) -> Unit,
    private val appData: AppData,
) : Runnable {
    override fun run() {
        impl.launchPoll = launchPoll

        // A null, empty or whitespace-only token is replaced, and the caller's AppData object is
        // changed in place.
        if (appData.token.isNullOrBlank()) {
            appData.token = appData.getDeviceId()
        }

        impl.repository.appData = appData
        impl.configManager.requestConfig()
        impl.pollManager.removeExpiredPolls()
    }

    // wlan0 MAC address, else ANDROID_ID; a random UUID if the lookup fails.
    private fun AppData.getDeviceId(): String {
        return try {
            val all: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            val mac = all.find {
                it.name == "wlan0"
            }?.let { networkInterface ->
                val macBytes = networkInterface.hardwareAddress
                val builder = StringBuilder()
                if (macBytes != null) {
                    for (b in macBytes) {
                        // Each byte is masked to 0..255 and written as hex with no padding or
                        // separators, so the bytes 0A 1B give "a1b", not "0a1b".
                        builder.append(Integer.toHexString(b.toInt() and 0xFF))
                    }
                }
                builder
            }
            // A blank builder, which comes from a missing hardware address, falls back to
            // ANDROID_ID, and so does a missing wlan0 interface; a null ANDROID_ID throws at the
            // !! and ends in the random UUID.
            mac?.takeUnless { it.isBlank() }?.toString()
                ?: Settings.Secure.getString(impl.context.contentResolver, Settings.Secure.ANDROID_ID)!!
        } catch (ex: Exception) {
            UUID.randomUUID().toString()
        }
    }
}
