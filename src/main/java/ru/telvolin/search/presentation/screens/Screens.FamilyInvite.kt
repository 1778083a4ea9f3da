package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.familyinvite.FamilyInviteFragment

class FamilyInvite : SupportAppScreen() {

    override fun getFragment(): Fragment = FamilyInviteFragment()

    companion object
}
