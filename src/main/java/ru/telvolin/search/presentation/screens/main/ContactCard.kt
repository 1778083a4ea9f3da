/*
 * Serializable snapshot of one contact's card on the main screen: the contact, last location,
 * state, current geozone, accuracy, notification count and three feature flags. equals, hashCode
 * and toString are written by hand over all nine properties in the same order, so two cards are
 * equal only when every property matches.
 */
package ru.telvolin.search.presentation.screens.main

import java.io.Serializable
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.location.Location
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.state.State

class ContactCard(
    val contact: ContactInfo,
    val lastLocation: Location?,
    val state: State?,
    val geoZone: Poi?,
    val accuracy: Int?,
    val notificationsCount: Int,
    val hasGeozones: Boolean,
    val hasPaidFeatures: Boolean,
    val showRateAppItem: Boolean
): Serializable {
    /**
     * A property added to the class must be added here and in hashCode too, or equal cards could
     * hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactCard) return false

        if (contact != other.contact) return false
        if (lastLocation != other.lastLocation) return false
        if (state != other.state) return false
        if (geoZone != other.geoZone) return false
        if (accuracy != other.accuracy) return false
        if (notificationsCount != other.notificationsCount) return false
        if (hasGeozones != other.hasGeozones) return false
        if (hasPaidFeatures != other.hasPaidFeatures) return false
        if (showRateAppItem != other.showRateAppItem) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next part, where a null gives 0 and a Boolean gives
     * 1 or 0, so the last three steps with hasGeozones true and the other two false give r*31+1,
     * then *31+0, then *31+0.
     */
    override fun hashCode(): Int {
        var result = contact.hashCode()
        result = 31 * result + (lastLocation?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (geoZone?.hashCode() ?: 0)
        result = 31 * result + (accuracy?.hashCode() ?: 0)
        result = 31 * result + notificationsCount
        result = 31 * result + (if (hasGeozones) 1 else 0)
        result = 31 * result + (if (hasPaidFeatures) 1 else 0)
        result = 31 * result + (if (showRateAppItem) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ContactCard(" +
                "contact=$contact, " +
                "lastLocation=$lastLocation, " +
                "state=$state, " +
                "geoZone=$geoZone, " +
                "accuracy=$accuracy, " +
                "notificationsCount=$notificationsCount, " +
                "hasGeozones=$hasGeozones, " +
                "hasPaidFeatures=$hasPaidFeatures, " +
                "showRateAppItem=$showRateAppItem" +
                ")"
    }
}
