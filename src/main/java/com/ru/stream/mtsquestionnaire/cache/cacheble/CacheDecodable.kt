package com.ru.stream.mtsquestionnaire.cache.cacheble

/**
 * CacheDecodable`s marker interface: for decodable data-types from cache
 */
interface CacheDecodable
