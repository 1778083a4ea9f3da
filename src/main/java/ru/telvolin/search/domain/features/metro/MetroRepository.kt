package ru.telvolin.search.domain.features.metro

/**
 * Metro stations repository.
 * It contains all needed abilities without any implementation details.
 */
interface MetroRepository {

    /**
     * Check remote Metro stations and store data in cache
     */
    suspend fun syncStationsFromServer()

    /**
     * Get Metro stations updated by last workload
     */
    suspend fun getStationsUpdate(): List<MetroStation>
}
