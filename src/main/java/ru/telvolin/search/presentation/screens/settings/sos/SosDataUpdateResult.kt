/*
 * Result of a data update: a success flag that defaults to false, and an optional error.
 */
package ru.telvolin.search.presentation.screens.settings.sos

data class SosDataUpdateResult(val result: Boolean = false, val throwable: Throwable? = null)
