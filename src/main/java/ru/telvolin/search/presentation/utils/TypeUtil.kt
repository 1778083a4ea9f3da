package ru.telvolin.search.presentation.utils

object TypeUtil {
    /** The result itself; a missing result throws EmptyResponse. */
    @JvmStatic
    fun <T> getResultOrThrow(result: T?): T = result ?: throw ExceptionUtil.build(ExceptionUtil.EmptyResponse::class.java)
}
