package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.general.notificationmode.NotificationModeFragment

object NotificationMode : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = NotificationModeFragment()
}
