package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.main.MainFragment

data class MainMap(private val userId: String? = null) : SupportAppScreen()  {
    override fun getFragment(): Fragment = MainFragment().apply {
        userId?.let { selectedUserFromArgs = it }
    }
}
