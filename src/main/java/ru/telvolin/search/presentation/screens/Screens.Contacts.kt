package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.contacts.ContactsFragment

class Contacts : SupportAppScreen() {
    override fun getFragment(): Fragment = ContactsFragment()

    companion object
}
