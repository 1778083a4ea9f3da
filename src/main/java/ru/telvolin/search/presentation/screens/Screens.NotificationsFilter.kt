package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.data.models.notificationsfilter.FilterNotifications
import ru.telvolin.search.presentation.screens.notifications.filter.NotificationsFilterFragment

data class NotificationsFilter(val filter: FilterNotifications = FilterNotifications()) :
    Screens.SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = NotificationsFilterFragment()
        val args = Bundle()
        args.putSerializable("arg_filter", filter)
        fragment.arguments = args
        return fragment
    }
}
