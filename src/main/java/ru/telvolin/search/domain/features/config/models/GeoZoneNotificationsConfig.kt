/*
 * Pairs an id with a feature name for geo-zone notification settings.
 */
package ru.telvolin.search.domain.features.config.models

data class GeoZoneNotificationsConfig(
    val id: Long,
    val featureName: String
)
