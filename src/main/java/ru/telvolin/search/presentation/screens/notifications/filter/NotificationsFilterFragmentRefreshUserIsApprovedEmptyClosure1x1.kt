/*
 * Predicate over ContactInfo that is true only when its status string equals the name of
 * StatusEnum.APPROVED.
 */
package ru.telvolin.search.presentation.screens.notifications.filter

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum

object NotificationsFilterFragmentRefreshUserIsApprovedEmptyClosure1x1 :
    (ContactInfo) -> Boolean {
    override fun invoke(contactInfo: ContactInfo): Boolean {
        return contactInfo.status == StatusEnum.APPROVED.name
    }

}
