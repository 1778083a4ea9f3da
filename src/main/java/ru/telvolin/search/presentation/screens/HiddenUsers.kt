package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers.HiddenUsersFragment

class HiddenUsers : SupportAppScreen() {
    override fun getFragment(): Fragment = HiddenUsersFragment()
}
