package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.users.contact.ContactFragment

class Contact : SupportAppScreen() {
    override fun getFragment(): Fragment = ContactFragment()

    companion object
}
