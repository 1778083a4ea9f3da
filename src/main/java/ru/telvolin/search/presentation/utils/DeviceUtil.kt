/*
 * Device queries for location and fingerprint support. getLastLocation requests one fresh fix
 * through a listener that ignores it. It then scans the last known fix of every provider and keeps
 * a fix only if it is both newer and more accurate than the best so far. hasFingerprint checks the
 * API level, then the permission, then the manager, and stops at the first check that fails.
 */
package ru.telvolin.search.presentation.utils

import android.Manifest
import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.util.Date

/**
 * Утилита для работы с устройством
 */
object DeviceUtil {

    @Suppress("MISSING_PERMISSION")
    @SuppressLint("InlinedApi")
    fun getLastLocation(context: Context?): Location? {
        if (context == null) {
            return null
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            var location: Location? = null

            // Starting both bounds at their maximum values makes the first non-null fix win.
            var minutesBefore = Int.MAX_VALUE
            var accuracyTheoretical = Float.MAX_VALUE

            val mLocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val listener: LocationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {}
                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }

            val criteria = Criteria()
            criteria.speedAccuracy = Criteria.ACCURACY_HIGH
            // The listener does nothing, so this update is never read here; the result comes only
            // from the last known fixes below.
            mLocationManager.requestSingleUpdate(criteria, listener, Looper.getMainLooper())

            for (p: String in mLocationManager.allProviders) {
                val tempLoc: Location? = mLocationManager.getLastKnownLocation(p)
                if (tempLoc != null) {
                    val minutesCurrent = DateTimeUtil.getDifferenceInMinutes(Date(tempLoc.time)).toInt()
                    val accuracyCurrent = tempLoc.accuracy
                    // A fix replaces the current best only if it is better on both counts, so the
                    // result depends on provider order. For example, A at 10 minutes and 20 m
                    // followed by B at 5 minutes and 50 m keeps A. With B first, B is kept and A
                    // is rejected as older.
                    if (minutesCurrent < minutesBefore && accuracyCurrent < accuracyTheoretical) {
                        location = tempLoc
                        accuracyTheoretical = accuracyCurrent
                        minutesBefore = minutesCurrent
                    }
                }
            }
            return location
        }
        return null
    }

    /**
     * Проверяет наличие фингерпринта
     * @return
     * true - если фингерпринт есть
     * false - если фингерпринт отсутствует/кнопка доступа к сканеру отсутствует/нет проиндексированных отпечатков
     */
    fun hasFingerprint(context: Context): Boolean {
        val hasFP: Boolean
        val fingerprintManager: FingerprintManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasFP =
                ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
        } else {
            return false
        }
        if (!hasFP) {
            return false
        }
        // This is reached only on API 23 and above with the permission granted; a null manager
        // counts as no fingerprint.
        fingerprintManager = ContextCompat.getSystemService(
            context,
            FingerprintManager::class.java
        )
        return fingerprintManager != null && fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()
    }

    fun turnOnGPSDialog(activity: Activity) {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
            .setAlwaysShow(true)
            .build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(request)
            .addOnFailureListener(TurnOnGpsFailureListener(activity))
    }
}
