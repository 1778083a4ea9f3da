package com.ru.stream.mtsquestionnaire.cache.strategies

import com.ru.stream.mtsquestionnaire.cache.cacheble.CacheDecodable
import com.ru.stream.mtsquestionnaire.cache.cacheble.CacheEncodable

/**
 * CacheStrategy`s interface: saves, reads and removes cached data by name
 */
interface CacheStrategy {

    fun cache(name: String, encodable: CacheEncodable): Boolean

    fun fromCache(name: String, decodable: CacheDecodable)

    fun removeFromCache(name: String)
}
