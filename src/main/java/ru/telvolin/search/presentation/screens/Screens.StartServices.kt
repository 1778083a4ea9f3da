package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.startservices.StartServicesFragment

data class StartServices(val showToolbarBackButton: Boolean = false) : SupportAppScreen() {
  override fun getFragment(): Fragment = StartServicesFragment().apply {
    this.showToolbarBackButton = this@StartServices.showToolbarBackButton
  }
}
