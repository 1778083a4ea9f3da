/*
 * A concrete ConfigException that passes its message and cause straight to the base.
 */
package ru.telvolin.search.domain.features.config

class ClearCachedConfigException(message: String?, cause: Throwable?) : ConfigException(message, cause)
