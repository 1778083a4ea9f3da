package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.tnps.TnpsWebViewFragment

class TnpsBrowser(val url: String) : SupportAppScreen() {
  override fun getFragment(): Fragment = TnpsWebViewFragment().apply {
    this.url = this@TnpsBrowser.url
  }
}
