/*
 * Wraps a failed read of one cached config as a ConfigException.
 */
package ru.telvolin.search.domain.features.config

internal class LoadCachedConfigException(message: String, cause: Throwable?) : ConfigException(message, cause)
