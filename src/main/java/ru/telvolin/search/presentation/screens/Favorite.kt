package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.settings.favorite.FavoriteFragment

class Favorite : SupportAppScreen() {
    override fun getFragment(): Fragment = FavoriteFragment()
}
