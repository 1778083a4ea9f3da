/*
 * Turns a tap on a contact into navigation, chosen by the contact type fixed at construction; any
 * other type does nothing.
 */
package ru.telvolin.search.presentation.screens.users.select

import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens

class UsersSelectPresenterCreateAdapterListenerClosure(
    private val presenter: UsersSelectPresenter,
    private val contactType: ContactType
) : OnUsersSelectListener {

    override fun onUserClick(contactInfo: ContactInfo) {
        when (contactType) {
            ContactType.RECEIVING_CONTACT,
            ContactType.FAVORITE_CONTACT -> {
                presenter.router.replaceScreen(Screens.User(contactInfo.id))
            }
            ContactType.ALL,
            ContactType.GEOZONE_CONTACT -> {
                // Data left by the geozone screen means this selection serves a geozone rule: if a
                // geozone id is stored, the rules editor opens for this contact; if there is data
                // but no id, nothing happens.
                val result = presenter.resultStore.getScreenData(Screens.GeoZone().screenKey)
                if (result != null) {
                    result[ResultType.GEOZONE_ID]?.let {
                        presenter.router.replaceScreen(Screens.GzRulesEdit(contactInfo.id, it as String))
                    }
                }
                // Without geozone data, the id is stored under this screen's key for the previous
                // screen to read, and exit then returns to that screen.
                if (result == null) {
                    presenter.resultStore.addScreenData(
                        Screens.UsersSelect().screenKey,
                        ResultType.USER_ID,
                        contactInfo.id,
                    )
                    presenter.router.exit()
                }
            }
            else -> {}
        }
    }
}
