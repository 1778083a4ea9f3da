package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.confidentiality.watchers.WatchersFragment

class Watchers : SupportAppScreen() {
  override fun getFragment(): Fragment = WatchersFragment()
}
