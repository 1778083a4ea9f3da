package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.security.SecurityFragment

class Security : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = SecurityFragment()
}
