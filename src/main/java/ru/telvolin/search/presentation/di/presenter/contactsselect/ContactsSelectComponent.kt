/*
 * Declares a single inject method that takes a ContactsSelectFragment; implementations supply its
 * body.
 */
package ru.telvolin.search.presentation.di.presenter.contactsselect

import ru.telvolin.search.presentation.screens.users.contacts.ContactsSelectFragment

interface ContactsSelectComponent {
    fun inject(fragment: ContactsSelectFragment)
}
