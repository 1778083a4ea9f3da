/*
 * Abstract base for config errors, so callers can catch them together.
 */
package ru.telvolin.search.domain.features.config

abstract class ConfigException(message: String?, cause: Throwable?) : Exception(message, cause)
