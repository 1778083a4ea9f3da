package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import java.util.Date

import ru.telvolin.search.presentation.screens.notifications.filter.dates.NotificationsFilterDatesFragment
import ru.telvolin.search.presentation.utils.DateTimeUtil

data class NotificationsFilterDates(
    val dateStart: Date? = null,
    val dateEnd: Date? = null
) : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = NotificationsFilterDatesFragment()
        val args = Bundle()
        if (dateStart != null) {
            args.putSerializable("arg_date_start", dateStart)
        }
        // A date at Long.MIN_VALUE is replaced with the current date
        if (dateStart == Date(Long.MIN_VALUE)) {
            args.putSerializable(
                "arg_date_start",
                DateTimeUtil.nowDate
            )
        }
        if (dateEnd != null) {
            args.putSerializable("arg_date_end", dateEnd)
        }
        if (dateEnd == Date(Long.MIN_VALUE)) {
            args.putSerializable(
                "arg_date_end",
                DateTimeUtil.nowDate
            )
        }
        fragment.arguments = args
        return fragment
    }
}
