/*
 * Declares suspendable local storage for metro stations: reading all stations with their cells,
 * checking whether any rows exist, inserting stations, and applying update entities.
 */
package ru.telvolin.search.domain.features.metro

import ru.telvolin.search.data.room.entity.MetroStationUpdateEntity
import ru.telvolin.search.data.room.pojo.MetroStationWithCells

interface MetroLocalDataSource {
    suspend fun getStations(): List<MetroStationWithCells>

    suspend fun hasData(): Boolean

    suspend fun insertStations(stations: List<MetroStationWithCells>)

    suspend fun updateStations(update: List<MetroStationUpdateEntity>)
}
