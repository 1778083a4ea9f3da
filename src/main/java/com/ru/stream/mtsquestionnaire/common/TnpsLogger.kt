/*
 * Receives info messages and exceptions; ConfigManagerImpl accepts it as optional.
 */
package com.ru.stream.mtsquestionnaire.common

interface TnpsLogger {

    fun logInfo(message: String)

    fun logError(exception: Exception)
}
