package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.users.UsersFragment

class Users : SupportAppScreen() {
  override fun getFragment(): Fragment = UsersFragment()

  companion object : SupportAppScreen(Users())
}
