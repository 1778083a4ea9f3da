package ru.telvolin.search.domain.features.metro

import kotlinx.coroutines.CoroutineScope

// Updates the cached stations with the remote ones and logs a failure.
class MetroRepositoryImplUpdateStationsCacheClosure2(
    private val repository: MetroRepositoryImpl,
    private val remoteStations: List<MetroStation>
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        repository.localDataSource.updateStations(remoteStations)
    }.also {
        it.onFailure { throwable ->
            throwable.log(UpdateStationsCacheException("Can't update stations cache", throwable))
        }
    }
}
