package ru.telvolin.search.data.network

import okhttp3.HttpUrl

/**
 * The one setting that points every client at a backend: the system property `search.backend.url`
 * replaces the scheme, host and port of each given base URL; without it the given URL stays.
 */
object BackendUrl {
    @JvmStatic
    fun of(given: String): String {
        val backend = System.getProperty("search.backend.url")?.let { HttpUrl.get(it) } ?: return given
        return HttpUrl.get(given).newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port())
            .build().toString()
    }
}
