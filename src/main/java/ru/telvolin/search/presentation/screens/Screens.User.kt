package ru.telvolin.search.presentation.screens

import android.os.Bundle
import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.users.user.UserFragment

data class User(val userId: String? = null) : SupportAppScreen() {
  override fun getFragment(): Fragment = UserFragment().apply {
    arguments = Bundle().apply {
      this@User.userId?.let { putString("arg_user_id", it) }
    }
  }
}
