package ru.telvolin.search.data.monitoring

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager

import androidx.core.content.ContextCompat

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import ru.telvolin.search.data.models.activities.teledata.PosWiFi
import ru.telvolin.search.data.repositories.userdata.local.LocalData

/**Источник видимых точек Wi-Fi*/
class PosWiFiObservable(val mContext: Context, val mLocalData: LocalData) : ObservableOnSubscribe<List<PosWiFi>> {

    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<List<PosWiFi>>) {
        val points = mutableListOf<PosWiFi>()
        val wifi = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (wifi != null && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            for (result in wifi.scanResults.orEmpty()) {
                val point = PosWiFi()
                point.setMac(result.BSSID)
                point.setSignal(result.level.toDouble())
                point.setChannel(channelOf(result.frequency))
                points.add(point)
            }
        }
        mLocalData.savePosWiFiCollectTime()
        e.onNext(points)
        e.onComplete()
    }

    private fun channelOf(frequency: Int): Int = when {
        frequency == 2484 -> 14
        frequency in 2412..2472 -> (frequency - 2407) / 5
        frequency >= 5000 -> (frequency - 5000) / 5
        else -> 0
    }
}
