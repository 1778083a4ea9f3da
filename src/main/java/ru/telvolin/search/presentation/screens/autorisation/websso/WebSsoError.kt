package ru.telvolin.search.presentation.screens.autorisation.websso

sealed class WebSsoError(override val message: String? = null) : Exception(message) {
    class UnsupportedRedirectError protected constructor() : WebSsoError()
    /**
     * The message joins the URL and status, so a 404 gives a message ending in "(404)".
     */
    class LoadingError(statusCode: Int, url: String) : WebSsoError("$url ($statusCode)")
}
