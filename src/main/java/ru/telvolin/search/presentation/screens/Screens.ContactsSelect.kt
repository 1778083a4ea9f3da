package ru.telvolin.search.presentation.screens

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment

data class ContactsSelect @JvmOverloads constructor(
    val isShowUser: Boolean? = false,
    val isShowNewUser: Boolean = false,
    val removingMsisdns: java.util.ArrayList<String>? = null,
    val screenId: String? = null
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = ContactsSelectFragment()

        val bundle = Bundle()
        isShowUser?.let {
            bundle.putBoolean("arg_show_users", it)
        }
        bundle.putBoolean("arg_show_new_user", this.isShowNewUser)
        screenId?.let {
            bundle.putString("arg_screen_id", it)
        }
        removingMsisdns?.let {
            bundle.putStringArrayList("arg_removing_msisdns", it)
        }

        fragment.arguments = bundle
        return fragment
    }
}
