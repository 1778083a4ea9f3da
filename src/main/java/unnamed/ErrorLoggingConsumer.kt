/*
 * Logs a Throwable through Timber with one of two fixed messages chosen by id; the shared
 * instance0 and instance1 cover both ids.
 */
package unnamed

import io.reactivex.functions.Consumer

import timber.log.Timber

class ErrorLoggingConsumer<T>(private val id: Int) : Consumer<T> {
    /**
     * The item is cast to Throwable, so any other type raises ClassCastException; ids other than 0
     * or 1 throw NullPointerException.
     */
    override fun accept(throwable: T) {
        when (id) {
            0 -> Timber.e(throwable as Throwable, "UsersPresenter::attachView onDeviceActivated failure")
            1 -> Timber.e(throwable as Throwable, "UsersPresenter::attachView DeviceDeletedByTimeout failure")
            else -> throw NullPointerException()
        }
    }

    companion object {
        val instance0 = ErrorLoggingConsumer<Any>(0)
        val instance1 = ErrorLoggingConsumer<Any>(1)
    }
}
