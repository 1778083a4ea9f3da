package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.more.MoreFragment

class More : SupportAppScreen() {
    override fun getFragment(): Fragment = MoreFragment()
}
