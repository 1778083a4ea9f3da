/*
 * Hosts a single-sign-on login page in a WebView and hands the authorization result to the
 * presenter. When the view is created, the WebView's cache, history, form data and cookies are
 * wiped. JavaScript and multi-window support are switched on, and the two inner clients are
 * attached. The presenter then calls startAuthFlow with the URL to load. WebSSOClient inspects
 * each navigation and, once a URL carries both state and code query parameters, passes them to
 * presenter.auth and stops loading. WebSSOChromeClient drives the progress loader through the
 * presenter's view state and sends user-opened windows to outside apps.
 */
package ru.telvolin.search.presentation.screens.autorisation.websso

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.arellomobile.mvp.presenter.InjectPresenter

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOComponent
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.bindView
import ru.telvolin.search.presentation.extensions.isInternet
import ru.telvolin.search.presentation.screens.core.BaseFragment

import timber.log.Timber

class WebSSOFragment : BaseFragment(), WebSSOView {

    /**
     * The MVP binder in WebSSOFragmentPresentersBinder assigns this field through bind(); the
     * fragment never constructs it.
     */
    @InjectPresenter
    lateinit var presenter: WebSSOPresenter

    /**
     * This is read through the bindView delegate, which ties it to the view inflated in
     * onCreateView.
     */
    val webView by bindView<WebView>(R.id.webView)

    /**
     * Проверяет доступность интернета
     */
    fun checkInternet() {
        // This runs once after setup and again at every page start, so the network banner can
        // reappear on each navigation while offline.
        if (!context.isInternet()) {
            // Показываем плашку об ошибке сети
            showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
        }
    }

    /**
     * Скрывает прогресс
     */
    override fun hideProgress() {
        hideProgressLoader()
    }

    /**
     * Внедряет все необходимые зависимости этого Fragment.
     */
    override fun onAttach(context: Context) {
        // The application object must implement ComponentRegistry or the cast throws. A null
        // component skips injection without any error. Injection runs before super.onAttach is
        // called.
        val presenterComponent: WebSSOComponent? =
            (requireContext().applicationContext as ComponentRegistry).getWebSSOComponent()
        presenterComponent?.inject(this)
        super.onAttach(context)
    }

    /**
     * Отключает клиентов и JavaScript, уничтожает WebView
     */
    override fun onBeforeDestroyView() {
        // Both clients are detached before destroy, so no callbacks reach this fragment or its
        // presenter while the WebView is torn down.
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.settings.javaScriptEnabled = false
        webView.destroy()
    }

    /**
     * Создает View фрейма, подключает лейаут
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_websso, container, false)
    }

    /**
     * Сносит компонент
     */
    override fun onDetach() {
        // This clears the component that onAttach obtained from getWebSSOComponent, pairing the
        // two calls across one attach–detach cycle.
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearWebSSOComponent()
    }

    /**
     * Настраивает WebView, очищает cookies и проверяет доступность интернета
     *
     * @param view - View, который создаётся после инфлейтинга
     *
     * @param savedInstanceState - сохраненное состояние приложения
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(webView) {
            // Cache, history and form data are cleared so a new login does not show pages or
            // autofill left from an earlier session.
            clearCache(true)
            clearHistory()
            clearFormData()
            with(settings) {
                useWideViewPort = true
                javaScriptEnabled = true
                // With multiple windows enabled, links that open a new window are routed to
                // WebSSOChromeClient.onCreateWindow.
                setSupportMultipleWindows(true)
            }
            webViewClient = WebSSOClient()
            webChromeClient = WebSSOChromeClient()
        }

        with(CookieManager.getInstance()) {
            // On API 22 and later, cookies are removed asynchronously and then flushed to storage.
            // Older versions use the synchronous removeAllCookie after enabling cookies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                removeAllCookies(null)
                flush()
            } else {
                setAcceptCookie(true)
                removeAllCookie()
            }
        }
        checkInternet()
    }

    /**
     * Показывает прогресс при загрузке
     */
    override fun showProgress() {
        showProgressLoader()
    }

    /**
     * Начинает авторизацию
     */
    override fun startAuthFlow(url: String) {
        Timber.d("startAuthFlow($url)")
        webView.loadUrl(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class WebSSOClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Timber.d("onPageStarted $url")
            checkInternet()
        }

        /**
         * Помогает определить, вернулся ли пользователь с авторизационной страницы с помощью изменения URL
         */
        fun handleUrlLoading(view: WebView, uri: Uri): Boolean {
            Timber.d(
                """
                |handleUrlLoading
                |       scheme : ${uri.scheme}
                |         host : ${uri.host}
                |         path : ${uri.path}
                |        query : ${uri.queryParameterNames}
                |""".trimMargin()
            )
            // The method returns true only when the URL has both state and code. In that case it
            // reports them to presenter.auth and stops loading, so the redirect page is never
            // shown. For example, a URL ending in ?state=abc&code=xyz calls auth("abc", "xyz"). A
            // URL with only ?code=xyz returns false and loads normally.
            val state = uri.getQueryParameter("state")
            if (state != null) {
                val code = uri.getQueryParameter("code")
                if (code != null) {
                    Timber.d("handleUrlLoading redirect uri: $uri")
                    presenter.auth(state, code)
                    view.stopLoading()
                    return true
                }
            }
            return false
        }

        /**
         * Both overloads funnel into handleUrlLoading, so detection works the same on API levels
         * before and after N.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Timber.d("shouldOverrideUrlLoading $url")
            val uri = Uri.parse(url)
            return handleUrlLoading(view, uri)
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            Timber.d("shouldOverrideUrlLoading[N] ${request.url}")
            return handleUrlLoading(view, request.url)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
            // Load errors are only logged as a WebSsoError.LoadingError. Nothing is retried and no
            // message is shown to the user.
            Timber.e("onReceivedError $errorCode $description $failingUrl")
            Timber.e(WebSsoError.LoadingError(errorCode, failingUrl))
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Timber.e("onReceivedError[M] ${error.errorCode} ${error.description} ${request.url}")
            Timber.e(WebSsoError.LoadingError(error.errorCode, request.url.toString()))
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The SSL error's primary error code fills the error-code slot of the logged
            // LoadingError.
            val loadingError = WebSsoError.LoadingError(error.primaryError, error.url)
            Timber.e(loadingError)
            // Cancelling rejects the certificate, so the page never loads. Both dialog buttons
            // then only leave the screen through the router. Because setCancelable(false) is set,
            // the dialog cannot be dismissed any other way.
            handler.cancel()
            val dialog = CustomAlertDialog.newInstance(DialogButtonEnum.OK, DialogButtonEnum.CANCEL, R.string.websso_ssl)
            dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(clickedDialog: CustomAlertDialog) {
                    presenter.router.exit()
                    clickedDialog.dismiss()
                }
            }
            dialog.onDialogLeftClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(clickedDialog: CustomAlertDialog) {
                    presenter.router.exit()
                    clickedDialog.dismiss()
                }
            }
            dialog.setCancelable(false)
            showDialogFragment(dialog)
        }
    }

    inner class WebSSOChromeClient : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // hitTestResult.extra holds the link target under the touch. A parse failure,
            // including on null, yields null and falls through to the default handling.
            val uri: Uri? = runCatching { Uri.parse(view.hitTestResult.extra) }.getOrNull()
            if (isUserGesture && uri != null) {
                // Any last segment containing ".pdf" counts, so both "report.pdf" and "a.pdf.html"
                // set isPdf.
                val isPdf = uri.lastPathSegment?.contains(".pdf") == true
                // result becomes true when starting the ACTION_VIEW activity throws, for example
                // when no installed app handles the URI.
                var result = runCatching {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        uri
                    )
                    startActivity(intent)
                }.isFailure
                // For a PDF that no app opened, the WebView loads it through the Google Docs
                // viewer instead.
                if (result && isPdf) {
                    // Пробуем открыть PDF через просмотрщик Google Docs
                    result = runCatching {
                        Timber.d("ShowUri. Recover PDF with google docs")
                        view.loadUrl("https://docs.google.com/gview?embedded=true&url=$uri")
                    }.isFailure
                }

                // This is reached only if both the external app and the viewer load failed. result
                // stays true only if loadUrl itself threw.
                if (result && isPdf) {
                    Timber.d("ShowUri. Failure show PDF")
                    val errorDialog =
                        CustomAlertDialog.newInstance(DialogButtonEnum.OK, null, R.string.error_reason_no_pdf)
                    showDialogFragment(errorDialog)
                }
                // Returning false tells the WebView that no new window was created, whichever
                // branch ran.
                return false
            } else {
                Timber.d(
                    "onCreateWindow isUserGesture:$isUserGesture, extra:${view.hitTestResult?.extra}, uri:$uri"
                )
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Any value below 100 keeps the loader visible, and it is hidden only at 100. The
            // calls go through presenter.viewState, which forwards them to this fragment's
            // showProgress and hideProgress.
            if (newProgress != 100) {
                presenter.viewState.showProgress()
            } else {
                presenter.viewState.hideProgress()
            }
        }
    }
}
