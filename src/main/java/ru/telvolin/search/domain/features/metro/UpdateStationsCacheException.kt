/*
 * Signals a failed update of the cached stations and keeps the underlying cause.
 */
package ru.telvolin.search.domain.features.metro

class UpdateStationsCacheException(message: String, cause: Throwable) : MetroException(message, cause)
