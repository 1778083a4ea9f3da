package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.users_select.GeozoneUsersSelectFragment

class GzUsersSelect : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneUsersSelectFragment()

    companion object : SupportAppScreen(GzUsersSelect())
}
