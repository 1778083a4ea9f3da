/*
 * Fetches the full config list from the repository's remote data source, converts it with
 * toEntities and returns it, writing the local last-sync time from timeSource first. A failure at
 * any step is logged as LoadRemoteConfigException and yields an empty list.
 */
package ru.telvolin.search.domain.features.config

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.room.entity.config.ConfigEntity
import ru.telvolin.search.domain.features.log

internal class ConfigRepositoryImplGetRemoteConfigClosure2(
    private val repository: ConfigRepositoryImpl,
) : suspend (CoroutineScope) -> List<ConfigEntity> {

    override suspend fun invoke(scope: CoroutineScope): List<ConfigEntity> {
        return with(repository) {
            runCatching {
                // The sync time is stored before the request, so a failed request also counts as a sync
                localData.configLastSyncTime = timeSource()
                // Both the network call and the conversion run inside runCatching, so a failed
                // conversion also ends in an empty list.
                toEntities(remoteDataSource.getConfig())
            }.onFailure { throwable ->
                log(throwable, LoadRemoteConfigException("Can't load remote configs", throwable))
            }
                .getOrNull()
                .orEmpty()
        }
    }
}
