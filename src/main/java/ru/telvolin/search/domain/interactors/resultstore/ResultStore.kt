/*
 * Holds per-screen results in memory, keyed by screen name and then by result type; reading a
 * screen removes its map, so each map is handed out only once.
 */
package ru.telvolin.search.domain.interactors.resultstore

import java.util.HashMap

class ResultStore : ResultStoreDataSource {

    @JvmField
    val store: HashMap<String, HashMap<ResultType, Any?>> = HashMap()

    /**
     * Adding the same type again overwrites its value, while other types stay.
     */
    override fun addScreenData(screenName: String, type: ResultType, data: Any?) {
        if (store.containsKey(screenName)) {
            store[screenName]?.set(type, data)
        } else {
            val map = hashMapOf(type to data)
            store[screenName] = map
        }
    }

    override fun getScreenData(screenName: String): Map<ResultType, Any?>? {
        return get(screenName)
    }

    override fun get(screenName: String): Map<ResultType, Any?>? {
        return store.remove(screenName)
    }
}
