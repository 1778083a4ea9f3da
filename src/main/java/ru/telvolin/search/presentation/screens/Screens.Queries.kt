package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.users.queries.QueriesFragment

object Queries : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = QueriesFragment()
}
