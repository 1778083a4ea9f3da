package ru.telvolin.search.presentation.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

fun Context?.isInternet(): Boolean {
    if (this == null) return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
            this,
            "android.permission.ACCESS_NETWORK_STATE"))
        return false

    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val info = cm.activeNetworkInfo
    return info != null && info.isConnectedOrConnecting
}

fun Activity?.setSoftInputModeNothing() {
    this?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
}

fun Activity?.setSoftInputModeResize() {
    this?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Activity?.hide() {
    this?.currentFocus?.let {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}
