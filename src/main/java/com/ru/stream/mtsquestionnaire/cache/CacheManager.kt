package com.ru.stream.mtsquestionnaire.cache

import com.ru.stream.mtsquestionnaire.data_models.Poll

/**
 * CacheManager`s functionality:
 *
 * - [CacheManager] method cachePolls() saves polls to device storage
 * - [CacheManager] method getPolls() reads cached polls from device storage
 * - [CacheManager] method removePolls() removes cached polls
 */
interface CacheManager {

    /**
     * @return list of polls or empty list
     */
    fun getPolls(): List<Poll>

    fun cachePolls(polls:List<Poll>)

    fun removePolls()
}
