package ru.telvolin.search.domain.interactors.feature_management

import ru.telvolin.search.data.room.entity.config.ConfigFeaturesEnum
import ru.telvolin.search.domain.features.config.ConfigRepository
import ru.telvolin.search.domain.features.feature_registry.FeatureRegistry

/**
 * Реализация интерактора для управления всеми feature toggles.
 * Координирует проверку compile-time, runtime и config флагов.
 *
 * @param featureRegistry Реестр compile-time флагов
 * @param configRepository Репозиторий конфигурации
 */
class FeatureTogglesInteractorImpl(
    @JvmField val featureRegistry: FeatureRegistry,
    @JvmField val configRepository: ConfigRepository
) : FeatureTogglesInteractor {

    override suspend fun isAnalyticsEnabled(): Boolean {
        return featureRegistry.isAnalyticsEnabled()
    }

    override suspend fun isGeoZoneNotificationsEnabled(): Boolean {
        // Проверяем compile-time и config флаги
        // Если любой из них false - возвращаем false
        val compileTimeFlag = featureRegistry.isGeoZoneNotificationsEnabled()

        // Если фича отключена на compile-time - возвращаем false
        if (!compileTimeFlag) {
            return false
        }

        // Проверяем config флаг; без значения в конфиге действует compile-time флаг
        val configResult = configRepository.isFeatureEnabled(
            ConfigFeaturesEnum.NOTIFICATIONS_GEOFENCE_RUNTIME,
            shouldUpdate = false
        )

        return configResult ?: compileTimeFlag
    }

    override suspend fun isMetroEnabled(): Boolean {
        return featureRegistry.isMetroEnabled()
    }

    override suspend fun isRateAppContactCardEnabled(): Boolean {
        // Проверяем compile-time и config флаги
        // Если любой из них false - возвращаем false
        val compileTimeFlag = featureRegistry.isRateAppComponentEnabled()

        // Если компонент отключен на compile-time - возвращаем false
        if (!compileTimeFlag) {
            return false
        }

        // Проверяем config флаг
        val configResult = configRepository.isFeatureEnabled(
            ConfigFeaturesEnum.RATE_APP_CONTACT_CARD,
            shouldUpdate = false
        )

        return configResult ?: compileTimeFlag
    }

    override suspend fun isRateAppNotificationsEnabled(): Boolean {
        // Проверяем compile-time и config флаги
        // Если любой из них false - возвращаем false
        val compileTimeFlag = featureRegistry.isRateAppComponentEnabled()

        // Если компонент отключен на compile-time - возвращаем false
        if (!compileTimeFlag) {
            return false
        }

        // Проверяем config флаг
        val configResult = configRepository.isFeatureEnabled(
            ConfigFeaturesEnum.RATE_APP_NOTIFICATIONS,
            shouldUpdate = false
        )

        return configResult ?: compileTimeFlag
    }
}
