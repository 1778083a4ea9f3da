package ru.telvolin.search.domain.features.metro

import kotlinx.coroutines.CoroutineScope

// Writes the remote stations to the local cache and logs a failure.
class MetroRepositoryImplInsertStationsInCacheClosure2(
    private val repository: MetroRepositoryImpl,
    private val remoteStations: List<MetroStation>
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        repository.localDataSource.insertStations(remoteStations)
    }.also {
        it.onFailure { throwable ->
            throwable.log(InsertStationsInCacheException("Can't insert stations in cache", throwable))
        }
    }
}
