package ru.telvolin.search.presentation.extensions

/** Marker for a value that has not been computed yet. */
internal object EMPTY
