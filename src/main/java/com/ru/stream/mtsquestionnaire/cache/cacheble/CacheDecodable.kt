package com.ru.stream.mtsquestionnaire.cache.cacheble

/**
 * CacheDecodable`s interface: for decodable data-types from cache
 */
interface CacheDecodable {
    fun fromCache(data: ByteArray?)
}
