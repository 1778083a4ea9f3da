package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.presentation.screens.notifications.NotificationsFragment

data class Notifications(val filter: FilterNotifications = FilterNotifications()) :
    Screens.SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = NotificationsFragment()
        fragment.filter = filter
        return fragment
    }
}
