/*
 * Reads the current time in any TimeUnit from an injectable millisecond clock,
 * System.currentTimeMillis by default, and reports the JVM default zone.
 */
package ru.telvolin.search.util.time

import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * [System.currentTimeMillis]-based [TimeSource] implementation.
 */
class MillisTimeSource(private val currentTimeMillis: () -> Long = System::currentTimeMillis) : TimeSource {

    @Suppress("NOTHING_TO_INLINE")
    override operator fun invoke(unit: TimeUnit): Long =
        unit.convert(currentTimeMillis(), TimeUnit.MILLISECONDS)

    /**
     * Read on each access, so later default-zone changes show up.
     */
    override val timeZone: TimeZone
        get() = TimeZone.getDefault()
}
