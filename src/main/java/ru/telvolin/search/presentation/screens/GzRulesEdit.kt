package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.rules.edit.GeozoneRulesEditFragment

data class GzRulesEdit(
    private val userId: String? = null,
    private val geoZoneId: String? = null
) : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneRulesEditFragment().apply {
        arguments = Bundle().apply {
            userId?.let { putString("arg_user_id", it) }
            geoZoneId?.let { putString("arg_geozone_id", it) }
        }
    }
}
