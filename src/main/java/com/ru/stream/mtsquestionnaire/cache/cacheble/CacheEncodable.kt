package com.ru.stream.mtsquestionnaire.cache.cacheble

/**
 * CacheEncodable`s marker interface: for encodable data-types for caching
 */
interface CacheEncodable
