/*
 * Declares feature config access: checking whether a feature is enabled, reading its config,
 * syncing it from the server and clearing what is stored.
 */
package ru.telvolin.search.domain.features.config

import ru.telvolin.search.data.room.entity.config.ConfigFeaturesEnum

/**
 * Репозиторий конфигурации фич.
 */
interface ConfigRepository {
    suspend fun isFeatureEnabled(feature: ConfigFeaturesEnum, shouldUpdate: Boolean): Boolean?

    suspend fun getFeatureConfig(feature: ConfigFeaturesEnum, ignoreCache: Boolean): Any?

    suspend fun syncConfigFromServer()

    suspend fun clearAll()
}
