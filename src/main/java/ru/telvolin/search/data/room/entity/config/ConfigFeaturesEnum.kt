/*
 * Lists the features the config repository can be asked about.
 */
package ru.telvolin.search.data.room.entity.config

enum class ConfigFeaturesEnum {
    NOTIFICATIONS_GEOFENCE_RUNTIME,

    RATE_APP_NOTIFICATIONS,

    RATE_APP_CONTACT_CARD
}
