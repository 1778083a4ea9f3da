/*
 * Groups a metro station row with related rows that Room loads by matching the station's id column
 * to metro_station_id: one workload ratios entity and a nullable list of cells.
 */
package ru.telvolin.search.data.room.pojo

import androidx.room.Embedded
import androidx.room.Relation
import ru.telvolin.search.data.room.entity.MetroStationCellEntity
import ru.telvolin.search.data.room.entity.MetroStationEntity
import ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity

data class MetroStationWithCells(
    @Embedded @JvmField val station: MetroStationEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "metro_station_id"
    )
    @JvmField val workloadRatios: MetroStationWorkloadRatiosEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "metro_station_id"
    )
    @JvmField val cells: List<MetroStationCellEntity>?
)
