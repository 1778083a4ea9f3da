package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment

class Screens {
    class WebSSO : SupportAppScreen() {
        override fun getFragment(): Fragment = WebSSOFragment()

        companion object : SupportAppScreen(WebSSO())
    }
}
