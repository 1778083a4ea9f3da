package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.notifications.users_select.NotificationsUsersSelectFragment

object NotificationUsersSelect : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = NotificationsUsersSelectFragment()
}
