/*
 * Implements the rate-app config contract by asking the config repository for one feature key per
 * method and narrowing the generic result to the matching model type.
 */
package ru.telvolin.search.domain.interactors.feature_management.rate_app

import ru.telvolin.search.data.room.entity.config.ConfigFeaturesEnum
import ru.telvolin.search.domain.features.config.ConfigRepository
import ru.telvolin.search.domain.features.config.models.RateAppContactCardConfig
import ru.telvolin.search.domain.features.config.models.RateAppNotificationsConfig

class RateAppConfigInteractorImpl(
    @JvmField val configRepository: ConfigRepository
) : RateAppConfigInteractor {
    override suspend fun getContactCardConfig(): RateAppContactCardConfig {
        // The cast is not checked at compile time: if the repository returns another model for
        // this key, the call throws ClassCastException.
        return configRepository.getFeatureConfig(
            feature = ConfigFeaturesEnum.RATE_APP_CONTACT_CARD,
            ignoreCache = false
        ) as RateAppContactCardConfig
    }

    override suspend fun getNotificationsConfig(): RateAppNotificationsConfig {
        return configRepository.getFeatureConfig(
            feature = ConfigFeaturesEnum.RATE_APP_NOTIFICATIONS,
            ignoreCache = false
        ) as RateAppNotificationsConfig
    }
}
