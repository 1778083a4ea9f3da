/*
 * Callbacks ContactsAdapter uses to report which user or contact row was tapped.
 */
package ru.telvolin.search.presentation.screens.users.contacts

import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo

interface ContactsClickListener {
    fun onUserClick(user: ContactInfo)
    fun onContactClick(contact: Contact)
}
