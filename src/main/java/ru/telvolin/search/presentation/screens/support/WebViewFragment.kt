/*
 * Shows one page in a WebView, titled from an argument, and hands off to a Custom Tab when the
 * page can't be shown in place. create stores the url and title id as arguments; onViewCreated
 * clears cookies, installs a WebViewClient and loads the url. Links to any other address open in a
 * Custom Tab while the WebView stays; main-frame HTTP errors, load errors, SSL errors and renderer
 * crashes reopen the original url in a Custom Tab and leave the screen through the router.
 */
package ru.telvolin.search.presentation.screens.support

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.bindView
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings

import timber.log.Timber

class WebViewFragment : BaseFragment() {
    /**
     * Read and written through fragmentArgument; create sets both this and titleId.
     */
    private var url: String by fragmentArgument()
    private var titleId: Int by fragmentArgument()

    /**
     * Starts from the base settings and swaps in the title from the arguments only when it
     * differs, so an equal title returns the base object unchanged.
     */
    override val fragmentSettings: FragmentSettings get() {
        val settings = super.fragmentSettings
        if (settings.titleId != titleId) {
            return settings.copy(titleId = titleId)
        }
        return settings
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    val webView: WebView by bindView(R.id.webView)

    override fun onDestroyView() {
        // Clients are detached before destroy() so none of the handlers below, which start
        // activities and exit the router, can run while the view is torn down.
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stored cookies are wiped before each load of this screen: from Lollipop with
        // removeAllCookies plus flush to persist the change, on older releases with the legacy
        // removeAllCookie.
        val cookieManager = CookieManager.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else {
            cookieManager.setAcceptCookie(true)
            cookieManager.removeAllCookie()
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading $url")
                // Comparison is on exact strings, so a redirect that only adds a trailing slash
                // also counts as a different address. Here url is the callback parameter, so the
                // Custom Tab opens the link that was followed.
                if (url != this@WebViewFragment.url) {
                    view.stopLoading()
                    val context = view.context
                    CustomTabsIntent.Builder().run {
                        setShowTitle(true)
                        setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                        setToolbarColor(Color.WHITE)
                        val customTabsIntent = build()
                        customTabsIntent.intent.data = Uri.parse(url)
                        ContextCompat.startActivity(context, customTabsIntent.intent, null)
                    }
                    // True keeps the WebView from loading the link itself; false on the original
                    // url lets it load normally.
                    return true
                }
                return false
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                Timber.e("onReceivedHttpError $errorResponse")
                // Errors on images, scripts and other subresources are only logged.
                if (!request.isForMainFrame) return
                val context = webView.context
                CustomTabsIntent.Builder().run {
                    setShowTitle(true)
                    setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                    setToolbarColor(Color.WHITE)
                    val customTabsIntent = build()
                    // Inside these error handlers url resolves to the fragment's argument, not the
                    // failing request, so the Custom Tab retries the page this screen was opened
                    // for.
                    customTabsIntent.intent.data = Uri.parse(url)
                    ContextCompat.startActivity(context, customTabsIntent.intent, null)
                }
                // Posting defers the exit until this callback has returned.
                view.post { router.exit() }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only main-frame failures go on to the older overload, so both API levels share
                // one handler.
                if (request.isForMainFrame) {
                    onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Timber.e("onReceivedError $errorCode $description $failingUrl")
                val context = webView.context
                CustomTabsIntent.Builder().run {
                    setShowTitle(true)
                    setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                    setToolbarColor(Color.WHITE)
                    val customTabsIntent = build()
                    customTabsIntent.intent.data = Uri.parse(url)
                    ContextCompat.startActivity(context, customTabsIntent.intent, null)
                }
                view.post { router.exit() }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Routes the request-based callback into the string overload, keeping one rule for
                // both.
                return shouldOverrideUrlLoading(view, request.url.toString())
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                Timber.e("onReceivedSslError $error")
                // cancel() stops the load from continuing past the certificate error.
                handler.cancel()
                val context = webView.context
                CustomTabsIntent.Builder().run {
                    setShowTitle(true)
                    setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                    setToolbarColor(Color.WHITE)
                    val customTabsIntent = build()
                    customTabsIntent.intent.data = Uri.parse(url)
                    ContextCompat.startActivity(context, customTabsIntent.intent, null)
                }
                view.post { router.exit() }
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                Timber.d("WebView render process gone")
                // A crash also opens the page in a Custom Tab and logs the renderer priority; a
                // renderer gone for other reasons only exits. Both branches return true, telling
                // the system the app has handled the lost renderer so the app process keeps
                // running.
                return if (detail.didCrash()) {
                    val context = view.context
                    CustomTabsIntent.Builder().run {
                        setShowTitle(true)
                        setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                        setToolbarColor(Color.WHITE)
                        val customTabsIntent = build()
                        customTabsIntent.intent.data = Uri.parse(url)
                        ContextCompat.startActivity(context, customTabsIntent.intent, null)
                    }
                    Timber.e("WebView render process crashed, rendererPriorityAtExit=${detail.rendererPriorityAtExit()}")
                    view.post { router.exit() }
                    true
                } else {
                    view.post { router.exit() }
                    true
                }
            }
        }

        with(webView.settings) {
            // Wide viewport with overview mode lays the page out at full width and zooms out to
            // fit the screen; text autosizing applies only from KitKat.
            useWideViewPort = true
            loadWithOverviewMode = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            }
        }
        // Loading comes last so the first navigation already goes through the client set above.
        webView.loadUrl(url)
    }

    companion object {
        /**
         * Stores both values through the argument delegates before returning the new fragment.
         */
        fun create(@StringRes titleId: Int, url: String): WebViewFragment {
            val newFragment = WebViewFragment()
            newFragment.url = url
            newFragment.titleId = titleId
            return newFragment
        }
    }
}
