/*
 * Holds three feature flags, each false unless set.
 */
package ru.telvolin.search.presentation.screens.main

data class FeatureConfigState(
    val isGeoZoneNotificationsEnabled: Boolean = false,
    val isFeatureMetroEnabled: Boolean = false,
    val isFeatureRateAppEnabled: Boolean = false,
)
