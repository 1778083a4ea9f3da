package ru.telvolin.search.util.time

@Suppress("MemberVisibilityCanBePrivate")
class TimeDiffObserver(@Volatile var privateDiff: Long = 0) {

    fun getMillis(): Long = privateDiff % 1000

    fun getSec(): Long = (privateDiff - getMillis()) % (60 * 1000)

    fun getMin(): Long = (privateDiff - getSec() - getMillis()) % (60 * 60 * 1000)

    override fun toString(): String {
        return "diff:$privateDiff, days:${privateDiff / 1000 / 60 / 60 / 24}, hours:${(privateDiff - getMin() - getSec() - getMillis()) % (24 * 60 * 60 * 1000)}, min:${getMin()}, sec:${getSec()}, millis:${getMillis()}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other as? TimeDiffObserver)?.privateDiff == privateDiff
    }

    override fun hashCode(): Int = privateDiff.hashCode()
}
