/*
 * Predicate that is true for a contact whose id is not among the geozone's user ids, which are
 * fetched again from presenter.rules on every call.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import ru.telvolin.search.data.models.contactinfo.ContactInfo

internal class GeozonePresenterHasNewUsersClosure2(private val presenter: GeozonePresenter) : (ContactInfo) -> Boolean {
    override fun invoke(contact: ContactInfo): Boolean {
        return !presenter.geoZone
                .getUsersIds(presenter.rules).contains(contact.id)
    }
}
