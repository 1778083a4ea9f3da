package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.SettingsFragment

class Settings : SupportAppScreen() {
  override fun getFragment(): Fragment = SettingsFragment()

  companion object : SupportAppScreen(Settings())
}
