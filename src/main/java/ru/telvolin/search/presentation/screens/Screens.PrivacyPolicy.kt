package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.R
import ru.telvolin.search.presentation.screens.support.WebViewFragment

object PrivacyPolicy : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = WebViewFragment.create(
        R.string.title_privacy_policy,
        "https://app.example/docs/privacy-policy.html"
    )
}
