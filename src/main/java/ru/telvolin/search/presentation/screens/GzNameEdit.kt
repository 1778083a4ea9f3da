package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.name.edit.GeozoneNameEditFragment

data class GzNameEdit(private val geoId: String? = null) : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneNameEditFragment().apply {
        arguments = Bundle().apply {
            geoId?.let { putString("arg_geozone_id", it) }
        }
    }
}
