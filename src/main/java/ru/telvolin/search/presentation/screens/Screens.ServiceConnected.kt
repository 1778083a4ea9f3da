package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedFragment

data class ServiceConnected(
  val billingServiceId: String,
) : SupportAppScreen() {
  override fun getFragment(): Fragment = ServiceConnectedFragment().apply {
    activatedServiceId = billingServiceId
  }
}
