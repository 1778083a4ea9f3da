/*
 * Either hands a poll's URL to a callback on the main thread at once or stores the poll, with
 * absolute display and expiry times, in the repository's poll cache. The cache is always rewritten
 * whole: read the list, change it, clear the cache, then store the list again.
 */
package com.ru.stream.mtsquestionnaire.polls

import android.os.Handler
import android.os.Looper
import com.ru.stream.mtsquestionnaire.data_models.Poll
import com.ru.stream.mtsquestionnaire.data_models.PollToShow
import com.ru.stream.mtsquestionnaire.repository.Repository
import java.util.concurrent.TimeUnit

internal class PollManagerImpl(private val repository: Repository) : PollManager {
    override fun registeredPoll(show: PollToShow, action: ((String) -> Unit)?) {
        // A zero delay posts the URL to the main looper and clears every cached poll, not only
        // this one.
        if (show.displayDelay == 0L) {
            Handler(Looper.getMainLooper()).post {
                action?.invoke(show.url!!)
            }
            repository.removePolls()
        } else {

            // Delays are in seconds; for example, displayDelay 30 gives the current time plus
            // 30000 ms.
            val displayAfter =
                System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(show.displayDelay)
            val expireAfter =
                System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(show.expirationTimeout)
            val poll = Poll(show.id!!, show.url!!, show.displayDelay, displayAfter, expireAfter)
            val polls = repository.getPolls()
            polls.add(poll)
            repository.removePolls()
            repository.cachePolls(polls)
        }
    }

    // Drops expired polls and reschedules the remaining ones relative to now.
    override fun removeExpiredPolls() {
        val currentTime = System.currentTimeMillis()
        val polls = repository.getPolls()
            .filter {
                it.expireAfter > currentTime
            }.onEach {
                // Expiry stays absolute, but the display time restarts from now.
                it.displayAfter = currentTime + TimeUnit.SECONDS.toMillis(it.displayDelay)
            }

        repository.removePolls()
        repository.cachePolls(polls)
    }
}
