/*
 * Builds the list adapter for a contact-picking screen and turns a tap on a user or phone contact
 * into results stored under the ContactsSelect screen key, then navigates. createAdapter records
 * the create-mode flag and screen id that the click handlers read when a tap arrives. In create
 * mode a finished pick opens the Contact screen; otherwise the router exits back. Contacts with
 * several phones, or no phone list, are sent to a number-choice screen instead.
 */
package ru.telvolin.search.presentation.screens.users.contacts

import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router
import ru.telvolin.search.presentation.extensions.getMsisdn

class ContactSelectPresenter(
    private val users: ContactsInfo,
    val contacts: Contacts,
    val locations: Locations,
    val router: Router,
    private val resultStore: ResultStoreDataSource
) : BasePresenter<ContactSelectView>() {

    /**
     * Both are written by createAdapter and read later by the click handlers; screenId is only
     * passed on to ContactNumbers.
     */
    private var isUserCreate: Boolean = false
    private var screenId: String = ""

    /**
     * Stores the contact id alone, with no MSISDN, then leaves the same way the click handlers do.
     */
    private fun backWithContactId(contactId: String) {
        resultStore.addScreenData(Screens.ContactsSelect().screenKey, ResultType.CONTACT_ID, contactId)
        if (isUserCreate) {
            router.navigateTo(Screens.Contact)
        } else {
            router.exit()
        }
    }

    suspend fun createAdapter(
        multiple: Boolean, selected: ArrayList<String>, selectedId: String,
        isUserCreate: Boolean,
        screenId: String
    ): ContactsAdapter {
        this.isUserCreate = isUserCreate
        this.screenId = screenId
        return ContactsAdapter(object : ContactsClickListener {
            // A user pick stores both the user id and its MSISDN before leaving.
            override fun onUserClick(info: ContactInfo) {
                resultStore.addScreenData(Screens.ContactsSelect().screenKey, ResultType.USER_ID, info.id)
                resultStore.addScreenData(Screens.ContactsSelect().screenKey, ResultType.MSISDN, info.msisdn)
                if (this@ContactSelectPresenter.isUserCreate) {
                    router.navigateTo(Screens.Contact)
                } else {
                    router.exit()
                }
            }

            override fun onContactClick(contact: Contact) {
                val contactId = contact.contactId.orEmpty()
                // phones?.size is null when the contact has no phone list, so that case falls to
                // else and opens ContactNumbers, just like two or more numbers.
                when (contact.phones?.size) {
                    0 -> backWithContactId(contactId)
                    1 -> {
                        val msisdn = contact.phones?.get(0)?.getMsisdn()
                        // If the single phone yields no MSISDN, only the contact id is stored,
                        // matching the zero-phone case.
                        if (msisdn != null) {
                            resultStore.addScreenData(Screens.ContactsSelect().screenKey, ResultType.CONTACT_ID, contactId)
                            resultStore.addScreenData(Screens.ContactsSelect().screenKey, ResultType.MSISDN, msisdn)
                            if (this@ContactSelectPresenter.isUserCreate) {
                                router.navigateTo(Screens.Contact)
                            } else {
                                router.exit()
                            }
                        } else {
                            backWithContactId(contactId)
                        }
                    }
                    else -> router.navigateTo(Screens.ContactNumbers(contactId, this@ContactSelectPresenter.screenId))
                }
            }
        }, multiple, users.getAllVisible(null), contacts, selected, selectedId)
    }
}
