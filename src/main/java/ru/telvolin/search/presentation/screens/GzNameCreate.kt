package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.name.create.GeozoneNameCreateFragment

class GzNameCreate : SupportAppScreen() {
    override fun getFragment(): Fragment = GeozoneNameCreateFragment()

    companion object : SupportAppScreen(GzNameCreate())
}
