package ru.telvolin.search.presentation.screens

import android.os.Bundle
import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.users.settings.UserSettingFragment

data class UserSettings(val userId: String? = null) : SupportAppScreen() {
  override fun getFragment(): Fragment = UserSettingFragment().apply {
    arguments = Bundle().apply {
      this@UserSettings.userId?.let { putString("arg_user_id", it) }
    }
  }
}
