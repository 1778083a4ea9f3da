package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.powersavemode.PowerSaveModeFragment

class PowerSaveMode : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = PowerSaveModeFragment()
}
