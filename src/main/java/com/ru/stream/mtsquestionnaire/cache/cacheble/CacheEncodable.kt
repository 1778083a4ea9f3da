package com.ru.stream.mtsquestionnaire.cache.cacheble

/**
 * CacheEncodable`s interface: for encodable data-types for caching
 */
interface CacheEncodable {
    fun toCache(): ByteArray
}
