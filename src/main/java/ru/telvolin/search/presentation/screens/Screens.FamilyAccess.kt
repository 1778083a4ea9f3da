package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.familyaccess.FamilyAccessFragment

data class FamilyAccess @JvmOverloads constructor(
    val forceShowSponsors: Boolean = false
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = FamilyAccessFragment()

        val bundle = Bundle()

        bundle.putBoolean("ARG_SHOW_SPONSORS", forceShowSponsors)

        fragment.arguments = bundle

        return fragment
    }

}
