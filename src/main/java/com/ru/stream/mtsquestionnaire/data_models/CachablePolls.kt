/*
 * Holds a list of polls that is written to and read from the binary cache as JSON text in that
 * cache strategy's charset.
 */
package com.ru.stream.mtsquestionnaire.data_models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ru.stream.mtsquestionnaire.cache.cacheble.CacheDecodable
import com.ru.stream.mtsquestionnaire.cache.cacheble.CacheEncodable
import com.ru.stream.mtsquestionnaire.cache.strategies.BinaryCacheStrategy

class CachablePolls : CacheDecodable, CacheEncodable {
    @SerializedName("polls")
    val polls = mutableListOf<Poll>()

    /**
     * Appends the decoded polls to the current list instead of replacing it. Null data or any
     * parse failure leaves the list unchanged.
     */
    override fun fromCache(data: ByteArray?) {
        var cPolls = CachablePolls()
        if (data != null) {
            try {
                val text = String(data, BinaryCacheStrategy.charset)
                cPolls = Gson().fromJson(text, this::class.java)
            } catch (e: Exception) {
            }
        }

        polls.addAll(cPolls.polls)
    }

    override fun toCache(): ByteArray {
        return Gson().toJson(this).toByteArray(BinaryCacheStrategy.charset)
    }
}
