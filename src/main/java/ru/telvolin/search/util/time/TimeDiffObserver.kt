/*
 * Holds a millisecond difference and splits it into days, hours, minutes, seconds and millis;
 * equality and hashing use only that value.
 */
package ru.telvolin.search.util.time

@Suppress("MemberVisibilityCanBePrivate")
class TimeDiffObserver(@Volatile var privateDiff: Long = 0) {

    /**
     * Example: 90061001 ms gives 1 day, 1 hour, 1 min, 1 sec and 1 millis; a negative diff yields
     * negative components, since % keeps the sign.
     */
    fun getMillis(): Long = privateDiff % 1000

    fun getSec(): Long = (privateDiff / 1000) % 60

    fun getMin(): Long = (privateDiff / 1000 / 60) % 60

    override fun toString(): String {
        return "diff:$privateDiff, days:${privateDiff / 1000 / 60 / 60 / 24}, hours:${(privateDiff / 1000 / 60 / 60) % 24}, min:${getMin()}, sec:${getSec()}, millis:${getMillis()}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? TimeDiffObserver)?.privateDiff == privateDiff
    }

    override fun hashCode(): Int = privateDiff.hashCode()
}
