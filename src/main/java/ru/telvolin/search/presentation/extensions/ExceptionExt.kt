package ru.telvolin.search.presentation.extensions

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.exceptions.CompositeException
import retrofit2.HttpException

fun Throwable.getNormalException(): Throwable {
    return if (this is CompositeException) {
        this.exceptions[0]
    } else {
        this
    }
}

val Throwable.normalException: Throwable
    @JvmName("normalException") get() = getNormalException()

fun Throwable.isHttpException(code: Int, errorCode: String): Boolean {
    return if (this is HttpException) {
        try {
            val responseStr = this?.response()?.errorBody()?.source()?.buffer()
                ?.clone()?.readUtf8()
            val element = Gson().fromJson(responseStr, JsonObject::class.java)
            val resp = element as JsonObject
            return if (this?.response()?.code() == code && resp?.get("errorCode")
                    ?.asString?.equals(errorCode) == true
            ) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    } else {
        false
    }
}
