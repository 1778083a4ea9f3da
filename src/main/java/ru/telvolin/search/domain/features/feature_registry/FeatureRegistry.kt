/*
 * Declares yes-or-no switches that callers check to decide whether optional features run.
 */
package ru.telvolin.search.domain.features.feature_registry

interface FeatureRegistry {
    fun isAnalyticsEnabled(): Boolean
    fun isMetroEnabled(): Boolean
    fun isRateAppComponentEnabled(): Boolean
    fun isGeoZoneNotificationsEnabled(): Boolean
}
