/*
 * Saves, reads and removes polls through a binary cache strategy under the one fixed name "Polls".
 * Each method builds a fresh BinaryCacheStrategy from the context and wraps the list in
 * CachablePolls for encoding or decoding.
 */
package com.ru.stream.mtsquestionnaire.cache

import android.content.Context
import com.ru.stream.mtsquestionnaire.cache.strategies.BinaryCacheStrategy
import com.ru.stream.mtsquestionnaire.cache.strategies.CacheStrategy
import com.ru.stream.mtsquestionnaire.data_models.CachablePolls
import com.ru.stream.mtsquestionnaire.data_models.Poll

class CacheManagerImpl(
    val context: Context
) : CacheManager {

    /**
     * Assigned at the start of every method, so reading it before any method call throws.
     */
    lateinit var strategy: CacheStrategy

    override fun cachePolls(polls:List<Poll>) {
        strategy = BinaryCacheStrategy(context)
        val mCachablePolls = CachablePolls()
        mCachablePolls.polls.addAll(polls)
        val fileName = "Polls"
        strategy.cache(fileName, mCachablePolls)
    }

    override fun getPolls(): List<Poll> {
        strategy = BinaryCacheStrategy(context)
        val mCachablePolls = CachablePolls()
        // Must use the same name as cachePolls, or the file is not found; fromCache fills
        // mCachablePolls in place.
        strategy.fromCache("Polls", mCachablePolls)

        return mCachablePolls.polls
    }

    override fun removePolls() {
        strategy = BinaryCacheStrategy(context)
        strategy.removeFromCache("Polls")
    }
}
