package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.select.GeozonesSelectFragment

class GzSelect : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozonesSelectFragment()

    companion object : SupportAppScreen(GzSelect())
}
