/*
 * Reads the current time in a chosen unit, milliseconds by default, with its zone.
 */
package ru.telvolin.search.util.time

import java.util.TimeZone
import java.util.concurrent.TimeUnit

interface TimeSource {

    operator fun invoke(unit: TimeUnit = TimeUnit.MILLISECONDS): Long

    val timeZone: TimeZone
}
