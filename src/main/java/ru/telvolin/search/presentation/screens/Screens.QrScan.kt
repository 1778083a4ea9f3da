package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.devices.create.qr.QrFragment

object QrScan : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = QrFragment()
}
