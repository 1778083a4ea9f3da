package ru.telvolin.search.presentation.screens.support.faq

/**
 * Thrown when a browser cannot be started for the given URL.
 */
class StartBrowserException(url: String) : Throwable("Cannot start browser for $url")
