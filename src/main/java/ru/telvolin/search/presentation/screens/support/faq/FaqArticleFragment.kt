/*
 * Shows one FAQ article in a WebView. The FaqNode comes from the fragment arguments: its title
 * sets the screen title and its uri is loaded. A custom WebViewClient sorts every navigation. The
 * support-message link becomes a presenter call, any URL different from the article's own opens in
 * a custom tab, and only the article uri loads in place. The presenter is injected in onAttach
 * from the support component read off ComponentRegistry.
 */
package ru.telvolin.search.presentation.screens.support.faq

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.extensions.bindView
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.support.SupportPresenter

class FaqArticleFragment : BaseFragment(), MvpView {

    @Inject
    @InjectPresenter
    lateinit var presenter: SupportPresenter

    /**
     * Backed by the fragment arguments through the fragmentArgument delegate, so it must be set
     * before the view is created.
     */
    var node: FaqNode by fragmentArgument()
    val webView: WebView by bindView(R.id.webView)

    override fun onAttach(context: Context) {
        // When supportComponent is null, injection is skipped and the first presenter use throws
        // UninitializedPropertyAccessException.
        ComponentRegistry.supportComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_faq_article, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(node.title)
        // Wide viewport plus overview mode fit the page to the screen width, while zoom and extra
        // windows stay off.
        webView.settings.run {
            setSupportZoom(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportMultipleWindows(false)
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // The match is exact, so the same link with an added query, such as "?x=1", fails
                // here and opens in a custom tab instead.
                if (url == "ru.telvolin.poisk://support/message") {
                    view.stopLoading()
                    // Returning true after stopLoading keeps the WebView on the article while the
                    // presenter handles the navigation.
                    presenter.navigateToSendMessage()
                    return true
                } else if (url != node.uri) {
                    // Links leading away from the article open in a custom tab
                    view.stopLoading()
                    // If no activity can open the custom-tab intent, ActivityNotFoundException is
                    // swallowed and the WebView stays on the article.
                    try {
                        view.context.startActivity(
                            CustomTabsIntent.Builder()
                                .setShowTitle(true)
                                .setColorScheme(CustomTabsIntent.COLOR_SCHEME_LIGHT)
                                .setToolbarColor(Color.WHITE)
                                .build()
                                .intent.setData(Uri.parse(url))
                        )
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                // Returning false lets the WebView itself load the article's own uri.
                return false
            }

            // The request-based overload passes the request's URL to the string version, so both
            // overloads follow the same rules.
            @TargetApi(24)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return shouldOverrideUrlLoading(view, request.url.toString())
            }
        }
        webView.loadUrl(node.uri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
