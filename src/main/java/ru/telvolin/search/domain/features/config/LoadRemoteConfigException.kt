/*
 * Wraps a failed remote config fetch or conversion as a ConfigException.
 */
package ru.telvolin.search.domain.features.config

internal class LoadRemoteConfigException(message: String?, cause: Throwable?) : ConfigException(message, cause)
