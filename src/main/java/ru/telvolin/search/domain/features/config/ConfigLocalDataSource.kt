/*
 * Declares suspending local storage operations on ConfigEntity rows: lookup by feature name,
 * wholesale replacement, clearing, and reading one row's update date.
 */
package ru.telvolin.search.domain.features.config

import ru.telvolin.search.data.room.entity.config.ConfigEntity

/**
 * DataSource, используемый реализацией [ConfigRepository]
 */
interface ConfigLocalDataSource {
    suspend fun getConfigByName(name: String): ConfigEntity?

    suspend fun replaceAll(configs: List<ConfigEntity>)

    suspend fun clearAll()

    suspend fun getUpdateDate(name: String): String?
}
