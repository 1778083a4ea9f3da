/*
 * Builds the general-purpose OkHttp client with the same timeouts and cache size as the map
 * client. It caches under http_cache and leaves the supplied builder's interceptors untouched.
 * Providers are resolved on each get(), then timeouts, the cache and, when present, the SSL socket
 * factory paired with its trust manager are applied.
 */
package ru.telvolin.search.presentation.di.app

import dagger.internal.Factory
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.OkHttpClient

class HttpClientModule_ProvideSharedHttpClientFactory(
    val module: HttpClientModule,
    val cacheDirProvider: Provider<File>,
    val sfProvider: Provider<SSLSocketFactory?>,
    val tmProvider: Provider<X509TrustManager>,
    val builderProvider: Provider<OkHttpClient.Builder?>
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        val cacheDir: File = cacheDirProvider.get()
        val sslSocketFactory: SSLSocketFactory? = sfProvider.get()
        val trustManager: X509TrustManager = tmProvider.get()
        val builder: OkHttpClient.Builder? = builderProvider.get()

        // A separate subdirectory keeps this cache's files apart from the map client's map_cache
        // under the same root.
        val httpCacheDirectory = File(cacheDir, "http_cache")
        // 15 * 1024 * 1024 is 15,728,640, well inside Int range, so the later toLong() loses
        // nothing.
        val cacheSize = 15 * 1024 * 1024 // 15 MiB
        val cache = Cache(httpCacheDirectory, cacheSize.toLong())

        val clientBuilder = builder ?: OkHttpClient.Builder()
        val client = clientBuilder
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)

        // Skipped when the socket factory is null, leaving the builder's existing TLS settings in
        // place.
        sslSocketFactory?.also { client.sslSocketFactory(it, trustManager) }

        return client.build()
    }
}
