/*
 * Holds the SOS screen's three lists as an immutable data value. Each list defaults to empty, so
 * SosViewState() is a valid empty state.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo

data class SosViewState(
    // Main
    val sosMsisdns: List<String> = listOf(),
    val contacts: List<Contact> = listOf(),
    val users: List<ContactInfo> = listOf()
)
