package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.profile.ProfileFragment

object Profile : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = ProfileFragment()
}
