package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.autorisation.connect.ConnectFragment

class Connect : SupportAppScreen() {
    override fun getFragment(): Fragment = ConnectFragment()
}
