/*
 * Event that carries only the id of the contact whose location changed.
 */
package ru.telvolin.search.data.repositories.locations

import ru.telvolin.search.data.models.contactinfo.ContactInfo

/**
 * Сообщение об обновлении локации.
 */
class OnLocationUpdatedEvent(contactInfo: ContactInfo) {
    val userId = contactInfo.id
}
