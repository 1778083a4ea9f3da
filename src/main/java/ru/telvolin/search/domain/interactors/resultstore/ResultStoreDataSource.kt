/*
 * Contract for storing results per screen and type and reading a screen's map back.
 */
package ru.telvolin.search.domain.interactors.resultstore

interface ResultStoreDataSource {

    fun addScreenData(screenName: String, type: ResultType, data: Any?)

    fun get(screenName: String): Map<ResultType, Any?>?

    fun getScreenData(screenName: String): Map<ResultType, Any?>?
}
