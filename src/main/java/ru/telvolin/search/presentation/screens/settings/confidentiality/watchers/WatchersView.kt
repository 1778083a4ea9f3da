/*
 * Adds screen-specific view calls to BasicView: receiving the three repositories for the list
 * adapter, refreshing that list, and showing a dialog for a failed full refresh.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.core.BasicView

interface WatchersView : BasicView {

    fun initWatchersAdapter(watchers: Watchers, contacts: Contacts, users: ContactsInfo)

    fun refreshWatchersAdapter()

    fun showWatchersUpdateErrorDialog(throwable: Throwable)
}
