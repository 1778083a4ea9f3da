/*
 * Builds the OkHttp client for map traffic. Each get() call takes the cache root, an optional SSL
 * socket factory, the trust manager and an optional base builder from providers. It then applies
 * the 35-second timeouts and a 15 MiB disk cache under map_cache, and removes interceptors matched
 * by LoggingInterceptorFilter before building.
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
import unnamed.LoggingInterceptorFilter

class HttpClientModule_ProvideMapHttpClientFactory(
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
        val otherBuilder: OkHttpClient.Builder? = builderProvider.get()

        val httpCacheDirectory = File(cacheDir, "map_cache")
        // 15 * 1024 is computed as Int 15,360, then times 1024L gives the Long 15,728,640 bytes
        // that Cache takes.
        val cacheSize = 15 * 1024 * 1024L // 15 MiB
        val cache = Cache(httpCacheDirectory, cacheSize)
        // A default builder is made only when none is supplied; a supplied builder is changed in
        // place, and builder and client refer to that same object because OkHttp builder setters
        // return the builder itself.
        val builder = otherBuilder ?: OkHttpClient.Builder()
        val client = builder
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .cache(cache)
        // Removal runs after the chained setters but before build(), which works because builder
        // and client are one object; application interceptors matched by instance0 and network
        // interceptors matched by instance1 are dropped.
        builder.interceptors().removeAll(LoggingInterceptorFilter.instance0)
        builder.networkInterceptors().removeAll(LoggingInterceptorFilter.instance1)
        // A null socket factory leaves the builder's TLS settings unchanged, and the trust manager
        // is then not applied either.
        sslSocketFactory?.let { client.sslSocketFactory(it, trustManager) }
        return client.build()
    }
}
