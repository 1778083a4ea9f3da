package com.ru.stream.mtsquestionnaire.config

/**
 * ConfigManager`s functionality:
 *
 * - requests config from repository
 */
internal interface ConfigManager {
    fun requestConfig()
    }
