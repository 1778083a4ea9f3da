package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.security.autoexit.AutoExitFragment

class AutoExit : SupportAppScreen() {
    override fun getFragment(): Fragment = AutoExitFragment()
}
