/*
 * Wraps updating cached stations from remote data as a suspending function of a coroutine scope,
 * turning any thrown exception into a failed Result. A failure is logged with an
 * UpdateStationsCacheException that wraps the original throwable.
 */
package ru.telvolin.search.domain.features.metro

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.room.entity.MetroStationUpdateEntity
import ru.telvolin.search.domain.features.log

// Updates the cached stations with the remote ones and logs a failure.
class MetroRepositoryImplUpdateStationsCacheClosure2(
    private val repository: MetroRepositoryImpl,
    private val remoteStations: List<MetroStationUpdateEntity>
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        repository.localDataSource.updateStations(remoteStations)
    }.also {
        // Because also returns the same Result, logging never changes what the caller receives.
        it.onFailure { throwable ->
            log(throwable, UpdateStationsCacheException("Can't update stations cache", throwable))
        }
    }
}
