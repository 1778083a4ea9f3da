/*
 * Implements an X509 trust manager that hands every client and server certificate check to the
 * platform's default trust manager, which is created lazily on the first check. It reports an
 * empty list of accepted issuers.
 */
package ru.telvolin.search.presentation.di.app

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class HttpClientModuleProvideUnsafeTrustManagerClosure : X509TrustManager {

    // Platform trust manager backed by the system CA store
    private val systemTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory fall back to the platform's default trusted
        // certificate authorities.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the platform offers no X509 trust manager, and
        // that would surface on the first certificate check rather than at construction.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @SuppressLint("TrustAllX509TrustManager")
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    @SuppressLint("TrustAllX509TrustManager")
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        systemTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
