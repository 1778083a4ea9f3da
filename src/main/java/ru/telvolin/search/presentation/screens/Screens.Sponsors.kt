package ru.telvolin.search.presentation.screens

import android.os.Bundle
import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.familyaccess.sponsors.SponsorsFragment

data class Sponsors(val showOnlySponsors: Boolean = false) : SupportAppScreen() {
  override fun getFragment(): Fragment = SponsorsFragment().apply {
    arguments = Bundle().apply {
      putBoolean("arg_show_only_sponsors", this@Sponsors.showOnlySponsors)
    }
  }
}
