package ru.telvolin.search.domain.features.feature_registry

internal class FeatureRegistryImpl : FeatureRegistry {

    /**
     * Включить аналитику
     */
    override fun isAnalyticsEnabled(): Boolean = true

    /**
     * Включить функционал отображения метро
     */
    override fun isMetroEnabled(): Boolean = false

    /**
     * Включить функционал показа виджета [Оцените приложение]
     */
    override fun isRateAppComponentEnabled(): Boolean = true

    /**
     * Включить нотификации о Геозоне
     */
    override fun isGeoZoneNotificationsEnabled(): Boolean = true
}
