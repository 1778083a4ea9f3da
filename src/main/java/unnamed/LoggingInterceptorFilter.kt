/*
 * Predicate over OkHttp interceptors that is true only for an HttpLoggingInterceptor; both ids run
 * the same test and any other id throws NullPointerException.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptorFilter(private val id: Int) : (Interceptor) -> Boolean {
    override fun invoke(interceptor: Interceptor): Boolean = when (id) {
        0 -> interceptor is HttpLoggingInterceptor
        1 -> interceptor is HttpLoggingInterceptor
        else -> throw NullPointerException()
    }

    companion object {
        val instance0 = LoggingInterceptorFilter(0)
        val instance1 = LoggingInterceptorFilter(1)
    }
}
