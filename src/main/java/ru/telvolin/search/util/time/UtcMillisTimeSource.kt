/*
 * Wraps another TimeSource, reading its milliseconds and converting them to the requested unit,
 * while always reporting UTC as the zone.
 */
package ru.telvolin.search.util.time

import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * [timeSource]-based [TimeSource] implementation for UTC/Millis.
 */
class UtcMillisTimeSource(private val timeSource: TimeSource) : TimeSource {

    /**
     * Asks the inner source for milliseconds, whatever its own zone.
     */
    @Suppress("NOTHING_TO_INLINE")
    override operator fun invoke(unit: TimeUnit): Long =
        unit.convert(timeSource(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)

    override val timeZone: TimeZone = TimeZone.getTimeZone("UTC")
}
