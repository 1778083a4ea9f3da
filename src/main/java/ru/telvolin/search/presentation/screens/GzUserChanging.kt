package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.users_changing.GeozoneUsersChangingFragment

class GzUserChanging : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneUsersChangingFragment()

    companion object : SupportAppScreen(GzUserChanging())
}
