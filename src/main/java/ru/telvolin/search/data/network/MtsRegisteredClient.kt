package ru.telvolin.search.data.network

import android.os.Build

/**
 * User-Agent приложения
 */
val USER_AGENT = "MtsPoisk/2.1.3144.f932cd354-release.3144 (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
