package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import java.util.Date

import ru.telvolin.search.presentation.screens.main.pathhistory.PathHistoryFragment
import ru.telvolin.search.presentation.utils.DateTimeUtil

data class Paths(val userId: String? = null, val date: Date? = null) : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = PathHistoryFragment()
        if (!userId.isNullOrEmpty()) {
            fragment.userId = userId
        }

        fragment.date = date ?: DateTimeUtil.nowDate

        return fragment
    }
}
