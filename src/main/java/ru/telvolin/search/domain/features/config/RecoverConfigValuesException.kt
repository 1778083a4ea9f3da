/*
 * A ConfigException that requires a non-null message and takes an optional cause.
 */
package ru.telvolin.search.domain.features.config

internal class RecoverConfigValuesException(
    message: String,
    cause: Throwable?,
) : ConfigException(message, cause)
