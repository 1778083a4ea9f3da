package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.confidentiality.ConfidentialityFragment

class Confidentiality : SupportAppScreen() {
    override fun getFragment(): Fragment = ConfidentialityFragment()
}
