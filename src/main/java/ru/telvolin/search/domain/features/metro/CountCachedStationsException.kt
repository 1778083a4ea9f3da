/*
 * A MetroException subtype that must be built with a message and a non-null cause.
 */
package ru.telvolin.search.domain.features.metro

class CountCachedStationsException(message: String, cause: Throwable) : MetroException(message, cause)
