/*
 * Serves feature configuration from a local cache, first refreshing it from the server when a
 * helper run on the IO dispatcher says the requested feature is due for a refresh.
 * syncConfigFromServer fetches remote configs and writes them to the cache. toEntities turns a
 * server DTO into one cache row per feature section present. getFeatureConfig reads rows back and
 * decodes their JSON values into typed config objects. When no row exists or decoding fails, it
 * falls back to built-in defaults with id 0.
 */
package ru.telvolin.search.domain.features.config

import com.google.gson.Gson
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import ru.telvolin.search.data.network.dto.config.ConfigDto
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.room.entity.config.ConfigEntity
import ru.telvolin.search.data.room.entity.config.ConfigFeaturesEnum
import ru.telvolin.search.domain.features.log
import ru.telvolin.search.domain.features.toJson
import ru.telvolin.search.domain.features.config.models.GeoZoneNotificationsConfig
import ru.telvolin.search.domain.features.config.models.RateAppContactCardConfig
import ru.telvolin.search.domain.features.config.models.RateAppNotificationsConfig
import ru.telvolin.search.util.data.toServerFormat
import ru.telvolin.search.util.time.TimeSource
import timber.log.Timber

internal class ConfigRepositoryImpl(
    internal val localDataSource: ConfigLocalDataSource,
    internal val remoteDataSource: ConfigRemoteDataSource,
    val localData: LocalData,
    internal val gson: Gson,
    internal val timeSource: TimeSource
) : ConfigRepository {

    override suspend fun isFeatureEnabled(
        feature: ConfigFeaturesEnum,
        forceRefresh: Boolean
    ): Boolean? {
        // The refresh check and sync both finish before the cache read, so rows written by a
        // refresh are visible to the read below.
        if (withContext(IO, ConfigRepositoryImplIsTimeToForceRefreshClosure2(this, forceRefresh, feature.name))) {
            syncConfigFromServer()
        }
        // Yields null, not false, when no cached row exists for the feature.
        return withContext(IO, ConfigRepositoryImplGetCachedConfigClosure2(this, feature))?.isEnabled
    }

    override suspend fun getFeatureConfig(
        feature: ConfigFeaturesEnum,
        forceRefresh: Boolean
    ): Any {
        if (withContext(IO, ConfigRepositoryImplIsTimeToForceRefreshClosure2(this, forceRefresh, feature.name))) {
            syncConfigFromServer()
        }
        val cachedConfig = withContext(IO, ConfigRepositoryImplGetCachedConfigClosure2(this, feature))
        // The let yields null both when nothing is cached and when recoverFromJson fails, so
        // either case reaches the defaults below; the geofence branch needs no JSON and is
        // non-null whenever a row exists.
        return cachedConfig?.let {
            when(feature) {
                ConfigFeaturesEnum.NOTIFICATIONS_GEOFENCE_RUNTIME ->
                    GeoZoneNotificationsConfig(id = it.id, featureName = it.name)
                ConfigFeaturesEnum.RATE_APP_NOTIFICATIONS -> {
                    // Stored JSON holds only the rule values, so id and featureName are copied in
                    // from the cached row.
                    recoverFromJson(it.values, RateAppNotificationsConfig::class.java)
                        ?.copy(id = it.id, featureName = it.name)
                }
                ConfigFeaturesEnum.RATE_APP_CONTACT_CARD -> {
                    recoverFromJson(it.values, RateAppContactCardConfig::class.java)
                        ?.copy(id = it.id, featureName = it.name)
                }
            }
        } ?: when(feature) {
            ConfigFeaturesEnum.NOTIFICATIONS_GEOFENCE_RUNTIME ->
                GeoZoneNotificationsConfig(0L, feature.name)
            ConfigFeaturesEnum.RATE_APP_NOTIFICATIONS ->
                RateAppNotificationsConfig(0L, feature.name, 91, 10, 7)
            ConfigFeaturesEnum.RATE_APP_CONTACT_CARD ->
                RateAppContactCardConfig(0L, feature.name, 91, 1, 14, 70, 13)
        }
    }

    override suspend fun clearAll() {
        withContext (IO) {
            // Any exception from the data source is logged and not rethrown, so clearAll completes
            // either way.
            runCatching {
                localDataSource.clearAll()
            }.onFailure {
                log(
                    it,
                    ClearCachedConfigException(
                        "Can't clear cached configs",
                        it
                    )
                )
            }
        }
    }

    /**
     * Decodes json into type; if Gson throws, logs a RecoverConfigValuesException via Timber and
     * returns null instead of propagating.
     */
    private fun <T> recoverFromJson(json: String, type: Class<T>): T? {
        return runCatching {
            gson.fromJson(json, type)
        }.onFailure {
            Timber.e(
                RecoverConfigValuesException(
                    message = "Recover config values for:" + type.simpleName,
                    cause = it
                )
            )
        }.getOrNull()
    }

    /**
     * 30 minutes, that is 30 × 60 × 1000 = 1,800,000 milliseconds.
     */
    internal val timeCacheIsValid = TimeUnit.MINUTES.toMillis(30)

    override suspend fun syncConfigFromServer() {
        val configs = withContext(IO, ConfigRepositoryImplGetRemoteConfigClosure2(this))
        // With an empty result the insert step is skipped, so the cache keeps its current rows.
        if (configs.isNotEmpty()) {
            withContext(IO, ConfigRepositoryImplInsertConfigInCacheClosure2(this, configs))
        }
    }

    /**
     * Maps the server config to the entities stored in the cache.
     */
    internal fun toEntities(dto: ConfigDto): List<ConfigEntity> {
        // Each non-null DTO section adds one entity, giving zero to three rows in geofence,
        // contact card, notifications order, each stamped with the current time in server format.
        val entities = ArrayList<ConfigEntity>()
        // A null isEnabled in the geofence rules counts as enabled, and its values stay an empty
        // string because that config is built from id and name alone.
        dto.notificationsGeoZonesCfg?.let { cfg ->
            entities.add(
                ConfigEntity(
                    cfg.configId,
                    ConfigFeaturesEnum.NOTIFICATIONS_GEOFENCE_RUNTIME.name,
                    Date().toServerFormat(),
                    cfg.rules.isEnabled ?: true,
                    ""
                )
            )
        }
        // The rules are re-serialized through the domain model, leaving id and featureName at the
        // model's defaults; getFeatureConfig restores them with copy.
        dto.rateAppContactCardCfg?.let { cfg ->
            entities.add(
                ConfigEntity(
                    cfg.configId,
                    ConfigFeaturesEnum.RATE_APP_CONTACT_CARD.name,
                    Date().toServerFormat(),
                    cfg.rules.isEnabled,
                    toJson(
                        gson,
                        RateAppContactCardConfig(
                            minDaysSinceWidgetPreviousTimeShown = cfg.rules.minDaysSinceWidgetPreviousTimeShown,
                            minUsersExceptOwner = cfg.rules.minUsersExceptOwner,
                            minDaysSinceSubscriptionActivated = cfg.rules.minDaysSinceSubscriptionActivated,
                            radiusContactLocationIsValid = cfg.rules.radiusContactLocationIsValid,
                            minutesContactLocationIsValid = cfg.rules.minutesContactLocationIsValid
                        )
                    )
                )
            )
        }
        // Unlike the geofence section, isEnabled is taken from the rules as is, with no default
        // applied here.
        dto.rateAppNotificationsCfg?.let { cfg ->
            entities.add(
                ConfigEntity(
                    cfg.configId,
                    ConfigFeaturesEnum.RATE_APP_NOTIFICATIONS.name,
                    Date().toServerFormat(),
                    cfg.rules.isEnabled,
                    toJson(
                        gson,
                        RateAppNotificationsConfig(
                            minDaysSinceWidgetPreviousTimeShown = cfg.rules.minDaysSinceWidgetPreviousTimeShown,
                            minDailyNotificationsCount = cfg.rules.minDailyNotificationsCount,
                            minDaysSinceNotificationSettingsChanged = cfg.rules.minDaysSinceNotificationSettingsChanged
                        )
                    )
                )
            )
        }
        // An empty list results when the DTO has no sections, which callers can see as nothing to
        // cache.
        return entities
    }
}
