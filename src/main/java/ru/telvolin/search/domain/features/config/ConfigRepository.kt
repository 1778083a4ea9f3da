package ru.telvolin.search.domain.features.config

import ru.telvolin.search.data.room.entity.config.ConfigFeaturesEnum

/**
 * Репозиторий конфигурации фич.
 */
interface ConfigRepository {
    suspend fun isFeatureEnabled(feature: ConfigFeaturesEnum, isTest: Boolean): Boolean

    suspend fun getFeatureConfig(feature: ConfigFeaturesEnum, isTest: Boolean): Any?

    suspend fun syncConfigFromServer()

    suspend fun clearAll()
}
