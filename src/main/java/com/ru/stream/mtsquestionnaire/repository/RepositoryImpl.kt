/*
 * Forwards network calls to the settings and poll services and cache calls to CacheManager. Both
 * network calls need appData to be set first; while it is null, they return without ever calling
 * action.
 */
package com.ru.stream.mtsquestionnaire.repository

import com.ru.stream.mtsquestionnaire.cache.CacheManager
import com.ru.stream.mtsquestionnaire.data_models.AppData
import com.ru.stream.mtsquestionnaire.data_models.Poll
import com.ru.stream.mtsquestionnaire.network.responses.ConfigResponse
import com.ru.stream.mtsquestionnaire.network.responses.PollResponse
import com.ru.stream.mtsquestionnaire.network.services.PollService
import com.ru.stream.mtsquestionnaire.network.services.SettingsService

internal class RepositoryImpl(
    private val cacheManager: CacheManager,
    private val settingsService: SettingsService,
    private val pollService: PollService
) : Repository {
    override var appData: AppData? = null

    override fun getConfig(action: (ConfigResponse) -> Unit) {
        appData?.let {
            settingsService.getConfig(it) { config ->
                action(config)
            }
        }
    }

    /**
     * The delay is passed through to the poll service unchanged.
     */
    override fun getReadyToShowPoll(events: List<String>, delay: Long, action: (PollResponse) -> Unit) {
        appData?.let {
            pollService.getPoll(it, events, delay) { poll ->
                action(poll)
            }
        }
    }

    override fun cachePolls(polls: List<Poll>) {
        cacheManager.cachePolls(polls)
    }

    override fun removePolls() {
        cacheManager.removePolls()
    }

    override fun getPolls(): MutableList<Poll> {
        // Copies into a new mutable list, so a caller's edits do not touch the cache until
        // cachePolls is called.
        return cacheManager.getPolls().toMutableList()
    }
}
