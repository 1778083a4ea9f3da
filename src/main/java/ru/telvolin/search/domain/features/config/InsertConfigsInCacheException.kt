/*
 * Wraps a failure to replace cached configs as a ConfigException subtype.
 */
package ru.telvolin.search.domain.features.config

internal class InsertConfigsInCacheException(message: String?, cause: Throwable?) : ConfigException(message, cause)
