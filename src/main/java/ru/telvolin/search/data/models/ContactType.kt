/*
 * Kinds of contact that a search can be limited to.
 */
package ru.telvolin.search.data.models

enum class ContactType {
    ALL,

    USERS,

    DEVICES,

    USERS_ONLY,

    DEVICES_ONLY,

    RECEIVING_CONTACT,

    FAVORITE_CONTACT,

    GEOZONE_CONTACT
}
