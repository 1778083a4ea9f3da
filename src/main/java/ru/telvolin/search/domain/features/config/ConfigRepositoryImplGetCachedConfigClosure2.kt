/*
 * Loads one cached config row, looked up by the feature enum's name through the repository's
 * localDataSource. Any failure is logged wrapped in LoadCachedConfigException, and the caller gets
 * null instead of an exception.
 */
package ru.telvolin.search.domain.features.config

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.room.entity.config.ConfigEntity
import ru.telvolin.search.data.room.entity.config.ConfigFeaturesEnum
import ru.telvolin.search.domain.features.log

internal class ConfigRepositoryImplGetCachedConfigClosure2(
    private val repository: ConfigRepositoryImpl,
    private val featureType: ConfigFeaturesEnum,
) : suspend (CoroutineScope) -> ConfigEntity? {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun invoke(scope: CoroutineScope): ConfigEntity? {
        return with(repository) {
            // runCatching catches any Throwable from the lookup, and getOrNull then turns that
            // failure into null.
            runCatching {
                localDataSource.getConfigByName(featureType.name)
            }.onFailure { throwable ->
                log(throwable, LoadCachedConfigException("Can't load cached config:${featureType.name}", throwable))
            }.getOrNull()
        }
    }
}
