package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.ServicesFragment

class Services : SupportAppScreen() {
  override fun getFragment(): Fragment = ServicesFragment()
}
