package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.GeozonesFragment

data class GeoZones(private val userId: String? = null) : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozonesFragment().apply {
        arguments = Bundle().apply {
            userId?.let {
                putString("arg_user_id", it)
                host
            }
        }
    }
}
