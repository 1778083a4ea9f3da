/*
 * Stateless predicate that accepts only contacts whose status string equals the name of the
 * APPROVED constant. Any other status, including null, gives false.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum

internal object GeozonePresenterHasNewUsersClosure3 : (ContactInfo) -> Boolean {
    override fun invoke(contact: ContactInfo): Boolean {
        return contact.status == StatusEnum.APPROVED.name
    }
}
