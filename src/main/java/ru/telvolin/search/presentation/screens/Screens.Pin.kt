package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.pin.PinFragment

data class Pin(val logoutEnable: Boolean? = null, val touchVisible: Boolean? = null) : Screens.SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = PinFragment()
        val args = Bundle()
        logoutEnable?.let { args.putBoolean("arg_logout_enable", it) }
        touchVisible?.let { args.putBoolean("arg_touch_visible", it) }
        fragment.arguments = args
        return fragment
    }
}
