package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment

class SignIn : SupportAppScreen() {
  override fun getFragment(): Fragment = SignInFragment()

  companion object : SupportAppScreen(SignIn())
}
