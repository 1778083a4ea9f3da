/*
 * Refreshes GeozoneFragment's contact list. It first shows or hides the new-user banner based on
 * the presenter's state. Then, on the UI thread, it replaces the adapter's contacts with the given
 * users and reapplies the selected tab filter.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import androidx.constraintlayout.widget.ConstraintLayout
import ru.telvolin.search.R
import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show

suspend fun GeozoneFragment.refreshUsers(users: ArrayList<ContactInfo>) {
    val presenter = presenter
    if (presenter.hasNewUsers())
        requireView().findViewById<ConstraintLayout>(R.id.newUser).show()
    else requireView().findViewById<ConstraintLayout>(R.id.newUser).hide()
    // The list is replaced and filtered through runOnUiThread, and if the fragment has no
    // activity, none of this runs.
    activity?.runOnUiThread {
        mAllAdapter?.let {
            it.allContacts.clear()
            it.filteredContacts.clear()
            it.allContacts.addAll(users)
            it.notifyDataSetChanged()
        }
        // Any filter other than USERS or DEVICES falls back to ContactType.ALL.
        when (selectedFilter) {
            ContactType.USERS -> mAllAdapter?.filterContacts(ContactType.USERS)
            ContactType.DEVICES -> mAllAdapter?.filterContacts(ContactType.DEVICES)
            else -> mAllAdapter?.filterContacts(ContactType.ALL)
        }
    }
}
