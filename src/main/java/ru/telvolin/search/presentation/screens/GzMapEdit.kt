package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.map.edit.GeozoneMapEditFragment

data class GzMapEdit(private val geoId: String? = null) : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneMapEditFragment().apply {
        arguments = Bundle().apply {
            geoId?.let { putString("arg_geozone_id", it) }
        }
    }
}
