package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.users.contactnumbers.ContactNumbersFragment

data class ContactNumbers @JvmOverloads constructor(
    val contactId: String? = null,
    val screenId: String? = null
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = ContactNumbersFragment()

        val bundle = Bundle()
        contactId?.let {
            bundle.putString("arg_contact_id", it)
        }
        screenId?.let {
            bundle.putString("arg_screen_id", it)
        }

        fragment.arguments = bundle
        return fragment
    }
}
