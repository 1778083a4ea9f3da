package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.familyaccess.dependants.DependantsFragment

class Dependants : SupportAppScreen() {
    override fun getFragment(): Fragment = DependantsFragment()
}
