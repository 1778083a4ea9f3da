package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.settings.profile.profileedit.ProfileEditFragment

class ProfileEdit : Screens.SupportAppScreen() {
    override fun getFragment(): Fragment = ProfileEditFragment()
}
