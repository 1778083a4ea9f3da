package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.support.SupportFragment

class Support : SupportAppScreen() {
  override fun getFragment(): Fragment = SupportFragment()

  companion object : SupportAppScreen(Support())
}
