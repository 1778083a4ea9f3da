/*
 * Declares the suspending contract for fetching the two rate-app feature configs, one for the
 * contact card and one for notifications.
 */
package ru.telvolin.search.domain.interactors.feature_management.rate_app

import ru.telvolin.search.domain.features.config.models.RateAppContactCardConfig
import ru.telvolin.search.domain.features.config.models.RateAppNotificationsConfig

interface RateAppConfigInteractor {
    suspend fun getContactCardConfig(): RateAppContactCardConfig

    suspend fun getNotificationsConfig(): RateAppNotificationsConfig
}
