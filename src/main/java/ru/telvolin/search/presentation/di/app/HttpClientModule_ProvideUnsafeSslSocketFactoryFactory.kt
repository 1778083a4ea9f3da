/*
 * Produces a TLSv1.2 socket factory whose server checks come from the supplied X509 trust manager.
 * Each get() call creates a fresh SSLContext with that trust manager and returns its socket
 * factory. On older devices the factory is wrapped in TLSSocketFactory, and the call returns null
 * if context setup throws.
 */
package ru.telvolin.search.presentation.di.app

import android.os.Build
import dagger.internal.Factory
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.inject.Provider
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import ru.telvolin.search.data.network.TLSSocketFactory

class HttpClientModule_ProvideUnsafeSslSocketFactoryFactory(
    val module: HttpClientModule,
    val tmProvider: Provider<X509TrustManager>
) : Factory<SSLSocketFactory?> {
    override fun get(): SSLSocketFactory? {
        val trustManager: X509TrustManager = tmProvider.get()
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val trustAllCerts = arrayOf<TrustManager>(trustManager)
            val sslContext = SSLContext.getInstance("TLSv1.2")
            // Only the supplied trust manager is installed, so it alone decides certificate
            // validity for sockets from this context.
            sslContext.init(null, trustAllCerts, SecureRandom())

            // True when SDK_INT is at most LOLLIPOP (API 21): devices on 19 or 21 get the
            // TLSSocketFactory wrapper, while 22 and above use the context's factory directly.
            if (Build.VERSION_CODES.LOLLIPOP >= Build.VERSION.SDK_INT) {
                val sslFactory = sslContext.socketFactory
                sslSocketFactory = TLSSocketFactory(sslFactory)
            } else {
                sslSocketFactory = sslContext.socketFactory
            }

        } catch (e: NoSuchAlgorithmException) {
        } catch (e: KeyManagementException) {
        }

        // Still null if getInstance or init threw either caught exception; the HTTP client
        // factories then skip calling sslSocketFactory.
        return sslSocketFactory
    }
}
