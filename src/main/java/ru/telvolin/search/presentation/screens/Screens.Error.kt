package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.error.ErrorFragment

class Error : SupportAppScreen() {
    override fun getFragment(): Fragment = ErrorFragment()

    companion object
}
