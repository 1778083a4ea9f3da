package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.map.create.GeozoneMapCreateFragment

data class GzMapCreate(
    private val lat: Double? = null,
    private val lon: Double? = null,
    private val zoom: Float? = null
) : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneMapCreateFragment().apply {
        arguments = Bundle().apply {
            lat?.let { putDouble("arg_lat", it) }
            lon?.let { putDouble("arg_lon", it) }
            zoom?.let { putFloat("arg_zoom", it) }
        }
    }
}
