package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.general.notificationtime.NotificationTimeFragment

object NotificationTime : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = NotificationTimeFragment()
}
