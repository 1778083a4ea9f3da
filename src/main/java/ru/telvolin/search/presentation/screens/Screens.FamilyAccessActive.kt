package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.service.familyaccess.active.FamilyAccessActiveFragment

class FamilyAccessActive : SupportAppScreen() {
    override fun getFragment(): Fragment = FamilyAccessActiveFragment()
}
