package ru.telvolin.search.presentation.screens.tnps

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.bindView
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.screens.core.BaseFragment

/**
 * Опрос TNPS в браузере
 */
class TnpsWebViewFragment : BaseFragment() {
    var url: String by fragmentArgument()

    val webView: WebView by bindView(R.id.webView)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.loadUrl(url)
    }

    override fun onDestroyView() {
        webView.webViewClient = null
        webView.destroy()
        super.onDestroyView()
    }
}
