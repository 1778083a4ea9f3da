package ru.telvolin.search.domain.features

import com.google.gson.Gson
import java.util.concurrent.CancellationException
import timber.log.Timber

fun log(throwable: Throwable, exception: Exception) {
    if (throwable !is CancellationException) {
        Timber.e(exception)
    }
}

fun <T> toJson(gson: Gson, value: T): String {
    return try {
        gson.toJson(value)
    } catch (e: Throwable) {
        ""
    }
}
