/*
 * Defines the storage contract for a Long counter and a nullable cached string, plus a wrapper
 * that serializes every access on one lock. toSynchronized wraps a source at most once. Callers
 * that share state should share the returned wrapper, because each wrapper locks only itself.
 */
package ru.telvolin.search.data.repositories.userdata.local

internal abstract class TnpsDataSource {
    abstract var tnpsAppStartedCounter: Long
    abstract fun getTnpsCachedPolls(): String?
    abstract fun setTnpsCachedPolls(value: String)

    // Forwards every access to the wrapped source while holding this wrapper's lock
    class SynchronizedDelegate(private val delegate: TnpsDataSource) : TnpsDataSource() {
        override var tnpsAppStartedCounter: Long
            @Synchronized get() = delegate.tnpsAppStartedCounter
            @Synchronized set(value) {
                delegate.tnpsAppStartedCounter = value
            }

        @Synchronized
        override fun getTnpsCachedPolls(): String? = delegate.getTnpsCachedPolls()

        // synchronized(this) takes the same monitor as the @Synchronized members above, so all
        // four accessors exclude one another.
        override fun setTnpsCachedPolls(value: String) =
            synchronized(this) {
                delegate.setTnpsCachedPolls(value)
            }
    }

    companion object {
        /**
         * An existing wrapper is returned unchanged, so wrapping twice adds no second lock layer.
         */
        @JvmStatic
        fun toSynchronized(dataSource: TnpsDataSource): TnpsDataSource =
            (dataSource as? SynchronizedDelegate) ?: SynchronizedDelegate(dataSource)
    }
}
