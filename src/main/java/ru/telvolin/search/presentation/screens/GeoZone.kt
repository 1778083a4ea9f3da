package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.geozone.GeozoneFragment

data class GeoZone(
    private val geoId: String? = null,
    private val stateExpanded: Boolean = false,
    private val isGeozoneComplete: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneFragment().apply {
        arguments = Bundle().apply {
            geoId?.let { putString("arg_geozone_id", it) }
            putBoolean("arg_state_expanded", stateExpanded)
            putBoolean("arg_is_geozone_complete", isGeozoneComplete)
        }
    }
}
