package ru.telvolin.search.presentation.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime permission checks for location and the common permission set, and the GPS switch. */
object PermissionsUtil {
    const val REQUEST_LOCATION = 100

    private val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private val COMMON = LOCATION + Manifest.permission.READ_CONTACTS

    @JvmStatic
    fun isLocationGranted(context: Context?): Boolean = isGranted(context, LOCATION)

    @JvmStatic
    fun isAllCommonPermissionsGranted(context: Context?): Boolean = isGranted(context, COMMON)

    /** Asks for the location permissions when they are missing; true when they are granted. */
    @JvmStatic
    fun checkLocation(activity: Activity?): Boolean {
        if (activity == null) return false
        if (isLocationGranted(activity)) return true
        ActivityCompat.requestPermissions(activity, LOCATION, REQUEST_LOCATION)
        return false
    }

    @JvmStatic
    fun isGPSChecked(activity: Activity?): Boolean {
        val manager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun isGranted(context: Context?, permissions: Array<String>): Boolean =
        context != null && permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
