package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.splash.SplashFragment

class Splash : SupportAppScreen() {
  override fun getFragment(): Fragment = SplashFragment()

  companion object : SupportAppScreen(Splash())
}
