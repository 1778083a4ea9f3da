/*
 * Wraps inserting remote stations into the local cache as a suspending function of a coroutine
 * scope, turning any thrown exception into a failed Result. A failure is logged with an
 * InsertStationsInCacheException that wraps the original throwable.
 */
package ru.telvolin.search.domain.features.metro

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.room.pojo.MetroStationWithCells
import ru.telvolin.search.domain.features.log

// Writes the remote stations to the local cache and logs a failure.
class MetroRepositoryImplInsertStationsInCacheClosure2(
    private val repository: MetroRepositoryImpl,
    private val remoteStations: List<MetroStationWithCells>
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        repository.localDataSource.insertStations(remoteStations)
    }.also {
        // Because also returns the same Result, logging never changes whether the caller sees
        // success or failure.
        it.onFailure { throwable ->
            log(throwable, InsertStationsInCacheException("Can't insert stations in cache", throwable))
        }
    }
}
