package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.support.aboutapp.AboutAppFragment

class AboutApp : SupportAppScreen() {
    override fun getFragment(): Fragment = AboutAppFragment()
}
