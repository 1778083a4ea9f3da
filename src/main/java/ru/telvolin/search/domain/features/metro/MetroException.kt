/*
 * Abstract Exception base, so one catch of MetroException handles all five subtypes declared
 * alongside it.
 */
package ru.telvolin.search.domain.features.metro

abstract class MetroException(message: String, cause: Throwable) : Exception(message, cause)
