/*
 * Decides whether a feature's config needs refetching. It returns true at once when forceRefresh
 * is set or the last sync is older than timeCacheIsValid. Otherwise it returns true only if the
 * feature's stored update date parses and lies more than timeCacheIsValid before now, so a
 * missing, empty or unparseable date means no refresh.
 */
package ru.telvolin.search.domain.features.config

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.util.data.locale
import java.text.SimpleDateFormat
import java.util.Date

internal class ConfigRepositoryImplIsTimeToForceRefreshClosure2(
    private val repository: ConfigRepositoryImpl,
    private val forceRefresh: Boolean,
    private val featureName: String,
) : suspend (CoroutineScope) -> Boolean {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return with(repository) {
            // With timeSource at 10_000 and a last sync at 4_000, this is 6_000, which forces a
            // refresh if timeCacheIsValid is 5_000.
            val timeSinceLastSync = timeSource() - localData.configLastSyncTime
            if (forceRefresh || (timeSinceLastSync > timeCacheIsValid)) return true
            val dateString = localDataSource.getUpdateDate(featureName)
                .takeIf { !it.isNullOrEmpty() }
            when {
                dateString == null -> false
                else -> {
                    // Dates come either with or without milliseconds
                    val date = runCatching {
                        SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            locale,
                        ).parse(dateString)
                    }.recoverCatching {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale).parse(dateString)
                    }.getOrNull()

                    date != null &&
                        date.before(Date(timeSource() - timeCacheIsValid))
                }
            }
        }
    }
}
