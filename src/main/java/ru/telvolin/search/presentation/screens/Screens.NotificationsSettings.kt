package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.notifications.settings.NotificationsSettingsFragment

data class NotificationsSettings(val userId: String? = null) : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = NotificationsSettingsFragment()
        val args = Bundle()
        if (userId != null) {
            args.putString("arg_user_id", userId)
        }
        fragment.arguments = args
        return fragment
    }
}
