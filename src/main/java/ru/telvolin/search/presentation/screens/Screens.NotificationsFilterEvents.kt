package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.notifications.filter.events.NotificationsFilterEventsFragment

data class NotificationsFilterEvents(val events: BooleanArray? = null) : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = NotificationsFilterEventsFragment()
        val args = Bundle()
        if (events != null) {
            args.putBooleanArray("arg_events", events)
        }
        fragment.arguments = args
        return fragment
    }
}
