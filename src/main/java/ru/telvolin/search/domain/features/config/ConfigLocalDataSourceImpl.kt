/*
 * Implements the local config store by forwarding each call straight to the Room config DAO,
 * adding no logic of its own.
 */
package ru.telvolin.search.domain.features.config

import ru.telvolin.search.data.room.RoomDb
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.data.room.entity.config.ConfigEntity

class ConfigLocalDataSourceImpl(private val roomDb: RoomDb) : ConfigLocalDataSource {
    /**
     * Fetched from roomDb on every access rather than held in a field.
     */
    private val dao: ConfigDao
        get() =roomDb.getConfigDao()

    override suspend fun getConfigByName(name: String): ConfigEntity? {
        return dao.getConfigByName(name)
    }

    override suspend fun replaceAll(configs: List<ConfigEntity>) {
        dao.replaceAll(configs)
    }

    override suspend fun clearAll() {
        dao.deleteAll()
    }

    override suspend fun getUpdateDate(name: String): String? {
        return dao.getUpdateDate(name)
    }
}
