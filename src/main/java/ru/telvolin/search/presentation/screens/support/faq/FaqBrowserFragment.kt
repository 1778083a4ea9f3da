/*
 * Shows a FAQ page in a WebView whose address comes from two fragment arguments, and hands the
 * page to a Custom Tab whenever loading fails. onViewCreated wipes cookies, configures the
 * WebView, attaches the two inner clients and loads the page. If the load throws and the Custom
 * Tab fallback throws too, an alert explains why, and closing it exits the screen. FaqViewClient
 * sends main-frame, SSL, HTTP and renderer failures to openCustomTab, while FaqChromeClient drives
 * the progress loader. The DI component is injected in onAttach and cleared in onDetach.
 */
package ru.telvolin.search.presentation.screens.support.faq

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri

import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.bindView
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.BasicView

import timber.log.Timber

class FaqBrowserFragment : BaseFragment(), BasicView {

    @Inject
    @InjectPresenter
    lateinit var presenter: FaqPresenter

    var path: String by fragmentArgument()
    var baseUrl: String by fragmentArgument()
    val webView: WebView by bindView(R.id.webView)

    /**
     * The two arguments are joined as they are, with no separator added, so any slash between base
     * and path must already be in one of them.
     */
    val url: String get() = baseUrl + path

    /**
     * Back presses are consumed by leaving the screen through the presenter's router, not by going
     * back through WebView history.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        return true
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the presenter field is set by the time the
        // generated binder's providePresenter reads it; if getFaqComponent returns null, nothing
        // is injected.
        val componentRegistry = requireContext().applicationContext as ComponentRegistry
        componentRegistry.getFaqComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_faq_browser, container, false)

    override fun onDestroyView() {
        // The clients are detached first so no callback from the dying WebView reaches these inner
        // classes, which refer to the fragment, after the view is gone.
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.destroy()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        val componentRegistry = requireContext().applicationContext as ComponentRegistry
        componentRegistry.clearFaqComponent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view creation starts with an empty cookie store; on Lollipop and newer, flush
        // persists the removal, while older versions use the deprecated call.
        val cookieManager = CookieManager.getInstance()
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else {
            cookieManager.setAcceptCookie(true)
            @Suppress("DEPRECATION")
            cookieManager.removeAllCookie()
        }

        webView.webViewClient = FaqViewClient()
        webView.webChromeClient = FaqChromeClient()
        val webSettings: WebSettings = webView.settings

        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }

        // Fall back to a Custom Tab when the WebView can't load the page
        val result = runCatching { webView.loadUrl(url) }
            .recoverCatching { openCustomTab(webView.context, url) }

        // A failure reaches this point only when loadUrl throws and openCustomTab then throws too;
        // the second exception is the one logged here.
        result.exceptionOrNull()?.let {
            Timber.e(it, "Error loading url")
            Timber.e(StartBrowserException(url))
            val context = webView.context
            val resources = context.resources
            // An address without a scheme gets an http prefix so the intent can be resolved; if no
            // activity resolves it, the no-browser message is chosen, otherwise the generic one
            // formatted with the url.
            val viewIntent = Intent(
                Intent.ACTION_VIEW,
                (if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url")
                    .toUri()
            )
            val errorMessage = if (viewIntent.resolveActivity(context.packageManager) == null) {
                resources.getString(R.string.error_reason_no_browser_installed)
            } else {
                resources.getString(R.string.error_text_cannot_start_browser, url)
            }

            val dialog = CustomAlertDialog.create(
                btnRight = DialogButtonEnum.OK,
                message = errorMessage
            )

            dialog.mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                override fun onDismiss(fragment: BasicDialogFragment) {
                    // Posting defers the exit until the dismissal has finished on the main thread.
                    webView.post {
                        router.exit()
                    }
                }
            }
            showDialogFragment(dialog)
        }
    }

    /**
     * Builds a light-themed Custom Tab with a white toolbar and the page title, then launches it
     * for the given url; launch exceptions go to the caller, and only the load in onViewCreated
     * catches them.
     */
    fun openCustomTab(context: Context, url: String) {
        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
            .setToolbarColor(Color.WHITE)
            .build()
            .also { it.intent.data = url.toUri() }
            .also { it.launchUrl(context, it.intent.data!!) }
    }

    /**
     * The four JavaScript dialog overrides only log and keep the default WebChromeClient
     * behaviour.
     */
    inner class FaqChromeClient : WebChromeClient() {

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            Timber.d("onJsAlert url:$url, msg:$message, result:$result")
            return super.onJsAlert(view, url, message, result)
        }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            Timber.d("onJsConfirm url:$url, msg:$message, result:$result")
            return super.onJsConfirm(view, url, message, result)
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            Timber.d("onJsPrompt url:$url, msg:$message, result:$result")
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

        override fun onJsBeforeUnload(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            Timber.d("onJsBeforeUnload url:$url, msg:$message, result:$result")
            return super.onJsBeforeUnload(view, url, message, result)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Any value below 100, e.g. 40, shows the loader, and exactly 100 hides it, so the
            // loader reappears on every new load.
            if (newProgress != 100) {
                showProgressLoader()
            } else {
                hideProgressLoader()
            }
        }

    }

    inner class FaqViewClient : WebViewClient() {

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Sub-resource failures are ignored; only a main-frame error is forwarded to the
            // legacy overload.
            if (!request.isForMainFrame) return
            onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            Timber.e("onReceivedError $errorCode $description $failingUrl")
            // This reopens the fragment's own url, not failingUrl, so the tab always starts from
            // the start page.
            openCustomTab(webView.context, url)
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            Timber.e("onReceivedHttpError ${errorResponse.reasonPhrase} ${request.url}")

            // HTTP errors are logged for every request but acted on only for the main frame whose
            // host appears in url; a main-frame error from another host leaves the page as it is.
            if (!request.isForMainFrame) return
            val host = request.url.host ?: return

            if (url.contains(host)) {
                openCustomTab(webView.context, url)
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            Timber.e("onReceivedSslError $error")
            // cancel refuses the insecure load in the WebView, and the page is then opened in the
            // Custom Tab instead.
            handler.cancel()
            openCustomTab(webView.context, url)
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            // Both branches open the Custom Tab and return true, which tells the system the lost
            // renderer was handled; the O check only guards the didCrash and priority calls.
            return if (SDK_INT >= Build.VERSION_CODES.O && detail.didCrash()) {
                openCustomTab(view.context, url)
                Timber.e("onRenderProcessGone crashed, rendererPriorityAtExit=${detail.rendererPriorityAtExit()}")
                true
            } else {
                openCustomTab(view.context, url)
                Timber.e("onRenderProcessGone")
                true
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // This always claims the navigation and delegates to the string overload, which does
            // the routing.
            shouldOverrideUrlLoading(view, request.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, newUrl: String): Boolean {
            Timber.d("shouldOverrideUrlLoading $newUrl")
            // A relative address gives a null scheme, which matches neither case-insensitive
            // comparison and so goes to the external-app branch.
            val scheme = newUrl.toUri().scheme
            if (!scheme.equals("http", true) && !scheme.equals("https", true)) {
                runCatching { view.context.startActivity(Intent(Intent.ACTION_VIEW, newUrl.toUri())) }
                    .onFailure { Timber.e(it, "No app to open $newUrl") }
                return true
            }
            // Web links are loaded by hand into the same WebView, so true is returned here as
            // well.
            view.loadUrl(newUrl)
            return true
        }
    }

    companion object
}
