/*
 * Declares the SOS settings screen's view contract on top of BasicView. Two methods receive the
 * SOS numbers, contacts and users lists, and two report errors.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.screens.core.BasicView

interface SosView : BasicView {
    //
    //  Main
    //
    fun createAdapter(sosMsisdns: List<String>, contacts: List<Contact>, users: List<ContactInfo>)
    fun bindViews(sosMsisdns: List<String>, contacts: List<Contact>, users: List<ContactInfo>)

    //
    //  Errors
    //
    fun showDataUpdateError(throwable: Throwable)
    fun showReadContactError(error: SosMsisdnUpdateErrors)
}
