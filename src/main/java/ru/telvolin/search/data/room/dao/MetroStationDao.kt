package ru.telvolin.search.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ru.telvolin.search.data.room.entity.MetroStationCellEntity
import ru.telvolin.search.data.room.entity.MetroStationEntity
import ru.telvolin.search.data.room.entity.MetroStationUpdateEntity
import ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity
import ru.telvolin.search.data.room.pojo.MetroStationWithCells

@Dao
interface MetroStationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStation(station: MetroStationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStationWorkloadRatios(workloads: MetroStationWorkloadRatiosEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStationCells(cells: List<MetroStationCellEntity>?)

    @Update(entity = MetroStationEntity::class)
    suspend fun updateAll(stationsUpdate: List<MetroStationUpdateEntity>)

    @Query("DELETE FROM metro_stations_table")
    suspend fun deleteAll()

    @Transaction
    @Query("SELECT * FROM metro_stations_table")
    suspend fun getAll(): List<MetroStationWithCells>

    @Query("SELECT count(*) FROM metro_stations_table")
    suspend fun countData(): Int

    @Transaction
    suspend fun insertAll(stations: List<MetroStationWithCells>) {
        deleteAll()
        for (item in stations) {
            insertStation(item.station)
            insertStationWorkloadRatios(item.workloadRatios)
            insertStationCells(item.cells)
        }
    }
}
