/*
 * Implements MetroLocalDataSource by handing each call straight to the Room MetroStationDao, with
 * no transformation of its own.
 */
package ru.telvolin.search.domain.features.metro

import ru.telvolin.search.data.room.RoomDb
import ru.telvolin.search.data.room.dao.MetroStationDao
import ru.telvolin.search.data.room.entity.MetroStationUpdateEntity
import ru.telvolin.search.data.room.pojo.MetroStationWithCells

class MetroLocalDataSourceImpl(private val roomDb: RoomDb) : MetroLocalDataSource {
    /**
     * Asks roomDb for the DAO on every access instead of keeping one instance in a field.
     */
    val dao: MetroStationDao
        get() = roomDb.getMetroStationDao()

    override suspend fun getStations(): List<MetroStationWithCells> = dao.getAll()

    /**
     * True only when countData() reports at least one row, so an empty table gives false.
     */
    override suspend fun hasData(): Boolean = dao.countData() > 0

    override suspend fun insertStations(stations: List<MetroStationWithCells>) {
        dao.insertAll(stations)
    }

    override suspend fun updateStations(update: List<MetroStationUpdateEntity>) {
        dao.updateAll(update)
    }
}
