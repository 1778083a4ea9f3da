/*
 * Writes, reads and deletes byte files in a binary folder inside the app cache directory, one file
 * per name. Encoding and decoding are handed to CachablePolls, so callers must pass that type. Any
 * other type fails the cast: cache turns that into false, but fromCache lets the exception escape.
 */
package com.ru.stream.mtsquestionnaire.cache.strategies

import android.content.Context
import com.ru.stream.mtsquestionnaire.cache.cacheble.CacheDecodable
import com.ru.stream.mtsquestionnaire.cache.cacheble.CacheEncodable
import com.ru.stream.mtsquestionnaire.data_models.CachablePolls
import java.io.File
import java.io.FileOutputStream

class BinaryCacheStrategy(context: Context) : CacheStrategy {

    private val pathToCache = context.cacheDir.path
    /**
     * The trailing slash lets a name be appended directly, so "Polls" gives
     * <cacheDir>/binary/Polls.
     */
    private val binaryFolder = "$pathToCache/binary/"

    companion object {
        val charset = Charsets.UTF_8
    }

    override fun cache(name: String, encodable: CacheEncodable): Boolean {
        return try {
            val mCachablePolls = encodable as CachablePolls
            val data: ByteArray = mCachablePolls.toCache()
            val fileName = binaryFolder + name
            val file = File(fileName)
            val dir: File = File(binaryFolder)
            // The folder is created on the first write, because creating the file fails while its
            // parent is missing.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            file.createNewFile()
            file.setWritable(true)
            FileOutputStream(file).use {
                it.write(data)
            }
            true
        } catch (e: Exception) {
            false
        }
    }


    override fun fromCache(name: String, decodable: CacheDecodable) {
        // A missing or unreadable file leaves this null, and null is still passed on for the
        // decoder to handle.
        var polls: ByteArray? = null
        val fileName = binaryFolder + name
        try {
            val file = File(fileName)
            polls = file.readBytes()
        } catch (ex: Exception) {
        }
        val mCachedPolls = decodable as CachablePolls
        mCachedPolls.fromCache(polls)
    }

    override fun removeFromCache(name: String) {
        val mFileName = StringBuilder()
        mFileName.append(binaryFolder)
        mFileName.append(name)
        File(mFileName.toString()).delete()
    }
}
