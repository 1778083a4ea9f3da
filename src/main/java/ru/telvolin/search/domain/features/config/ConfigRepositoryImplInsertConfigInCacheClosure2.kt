/*
 * Replaces the whole local config cache with the given list through localDataSource.replaceAll and
 * reports the outcome as a Result rather than throwing.
 */
package ru.telvolin.search.domain.features.config

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.room.entity.config.ConfigEntity
import ru.telvolin.search.domain.features.log

internal class ConfigRepositoryImplInsertConfigInCacheClosure2(
    private val repository: ConfigRepositoryImpl,
    private val configs: List<ConfigEntity>,
) : suspend (CoroutineScope) -> Result<Unit> {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        return with(repository) {
            // On failure, the Result carries the original throwable; the
            // InsertConfigsInCacheException is only logged.
            runCatching {
                localDataSource.replaceAll(configs)
                // Unit makes the success value match Result<Unit> whatever replaceAll returns.
                Unit
            }.onFailure { throwable ->
                log(throwable, InsertConfigsInCacheException("Can't insert configs in cache", throwable))
            }
        }
    }
}
