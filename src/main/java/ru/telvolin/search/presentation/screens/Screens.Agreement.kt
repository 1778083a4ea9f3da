package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.R
import ru.telvolin.search.presentation.screens.support.WebViewFragment

class Agreement : SupportAppScreen() {
    override fun getFragment(): Fragment = WebViewFragment.create(R.string.title_agreement, URL)

    companion object {
        private const val URL =
            "https://search-app.example/app-authorise/user-agreement.html"
    }
}
