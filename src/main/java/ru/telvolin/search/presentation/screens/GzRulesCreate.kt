package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.Screens.SupportAppScreen
import ru.telvolin.search.presentation.screens.geozones.rules.create.GeozoneRulesCreateFragment

data class GzRulesCreate(private val userIds: ArrayList<String>? = null) : SupportAppScreen() {

    override fun getFragment(): Fragment = GeozoneRulesCreateFragment().apply {
        arguments = Bundle().apply {
            userIds?.let { putStringArrayList("arg_user_ids", it) }
        }
    }
}
