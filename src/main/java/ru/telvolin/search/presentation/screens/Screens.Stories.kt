package ru.telvolin.search.presentation.screens

import android.os.Bundle
import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.autorisation.stories.StoriesFragment

data class Stories(val isStartedManually: Boolean = false) : SupportAppScreen() {
  override fun getFragment(): Fragment = StoriesFragment().apply {
    arguments = Bundle().apply {
      putBoolean("ARG_STARTED_MANUALLY", this@Stories.isStartedManually)
    }
  }
}
