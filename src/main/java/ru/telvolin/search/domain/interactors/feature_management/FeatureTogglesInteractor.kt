package ru.telvolin.search.domain.interactors.feature_management

/**
 * Интерактор для управления всеми feature toggles.
 * Предоставляет единую точку доступа ко всем флагам включения/отключения функциональности.
 *
 * Принцип работы: Runtime Toggle = Compile-time Flag && Config Flag
 */
interface FeatureTogglesInteractor {

    /**
     * Проверить, включена ли аналитика.
     * Аналитика работает только через compile-time флаг.
     *
     * @return true если аналитика включена (compile-time флаг = true)
     */
    suspend fun isAnalyticsEnabled(): Boolean

    /**
     * Проверить, включено ли отслеживание геозон.
     * Geofence анализ работает через compile-time + runtime флаги.
     *
     * @return true если geofence runtime включен (обе проверки = true)
     */
    suspend fun isGeoZoneNotificationsEnabled(): Boolean

    /**
     * Проверить, включён ли функционал Метро.
     * Метро работает только через compile-time флаг.
     *
     * @return true если метро включено (compile-time флаг = true)
     */
    suspend fun isMetroEnabled(): Boolean

    /**
     * Проверить, включен ли RateApp Contact Card.
     * Контактная карточка отображается только если:
     * 1. Compile-time флаг = true (RATE_APP_COMPONENT)
     * 2. Config флаг = true (RATE_APP_CONTACT_CARD)
     *
     * @return true если контактная карточка должна быть видна пользователю
     */
    suspend fun isRateAppContactCardEnabled(): Boolean

    /**
     * Проверить, включены ли push-уведомления для RateApp.
     * Push-уведомления отображаются только если:
     * 1. Compile-time флаг = true (RATE_APP_COMPONENT)
     * 2. Config флаг = true (RATE_APP_NOTIFICATIONS)
     *
     * @return true если push-уведомления для рейтинга включены
     */
    suspend fun isRateAppNotificationsEnabled(): Boolean
}
