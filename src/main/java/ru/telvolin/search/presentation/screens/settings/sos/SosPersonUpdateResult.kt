/*
 * Pairs a Boolean result with an optional Throwable; they default to false and null.
 */
package ru.telvolin.search.presentation.screens.settings.sos

data class SosPersonUpdateResult(
    val result: Boolean = false,
    val throwable: Throwable? = null
)
