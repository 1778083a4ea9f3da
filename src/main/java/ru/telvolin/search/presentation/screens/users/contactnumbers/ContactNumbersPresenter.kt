/*
 * Builds the adapter for the contact-numbers screen and decides what a tap does. createAdapter
 * looks up the contact once and labels each phone by asking the contact-info repository about it.
 * It then gives the adapter a listener that stores the chosen contact and number in the result
 * store and navigates according to the calling screen id.
 */
package ru.telvolin.search.presentation.screens.users.contactnumbers

import javax.inject.Inject

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByMsisdnBlocking
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router
import ru.telvolin.search.presentation.extensions.getMsisdn

class ContactNumbersPresenter @Inject constructor(
    analyticsUtil: AnalyticsUtil,
    val router: Router,
    val contacts: Contacts,
    val users: ContactsInfo,
    val resultStore: ResultStoreDataSource
): BasePresenter<ContactNumbersView>() {

    fun createAdapter(contactId: String, screenId: String): ContactNumbersAdapter {
        val contact = contacts.getById(contactId)
        // Numbers that belong to a device are labelled as a watch, the rest as mobile
        val types = ArrayList<String>()
        // One label per phone, in phone order, so the adapter can read labels by row index; a null
        // contact or a null list leaves the list empty.
        contact?.phones?.forEach {
            types.add(if (users.getByMsisdnBlocking(it)?.isDevice == true) "Часы" else "Мобильный")
        }
        val contactListener = object : ContactNumbersListener {

            override fun onNumberClick(position: Int) {
                // The contact id is stored even when no usable number is found.
                resultStore.addScreenData(Screens.ContactsSelect().screenKey, ResultType.CONTACT_ID, contactId)
                // The contact is fetched again at tap time, so the row index refers to its current
                // phone list.
                contacts.getById(contactId)?.let {
                    it.phones?.let {
                        it[position].getMsisdn()?.takeIf { it.isNotBlank() }?.let {
                            resultStore.addScreenData(Screens.ContactsSelect().screenKey, ResultType.MSISDN, it)
                        }
                    }
                }
                // Results are stored before navigating; requireNotNull throws if a screen class
                // has no canonical name, and an id that matches nothing just exits.
                if (screenId == requireNotNull(Screens.Contact::class.java.canonicalName)) {
                    router.navigateTo(Screens.Contact())
                } else if (screenId == requireNotNull(Screens.Sos::class.java.canonicalName)) {
                    router.backTo(Screens.Sos())
                } else if (screenId == requireNotNull(Screens.Dependants::class.java.canonicalName)) {
                    router.backTo(Screens.FamilyAccess())
                } else {
                    router.exit()
                }
            }
        }
        return ContactNumbersAdapter(contactListener, contact, types)
    }
}
