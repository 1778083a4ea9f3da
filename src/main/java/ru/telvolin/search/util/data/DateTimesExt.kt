/*
 * Formats a Date as a UTC timestamp with milliseconds and a literal Z suffix.
 */
package ru.telvolin.search.util.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val locale = Locale("ru", "RU")


fun Date.toServerFormat(): String {
    // A new formatter per call means no SimpleDateFormat instance is shared between threads.
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(this)
}
