package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.sos.SosFragment

class Sos : SupportAppScreen() {
  override fun getFragment(): Fragment = SosFragment()
}
