/*
 * Holds one metro station's location, workload and line data with its workload ratios and cells,
 * and checks whether the station has enough data to use.
 */
package ru.telvolin.search.domain.features.metro

import ru.telvolin.search.data.room.entity.MetroStationCellEntity
import ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity

data class MetroStation(
    val stationId: Long,
    val stationName: String,
    val latitude: Float?,
    val longitude: Float?,
    val isIndoor: Boolean,
    val workloadIndex: String,
    val peopleCount: Int,
    val lineId: Long?,
    val lineName: String?,
    val lineColor: String,
    val dataRefreshDate: String?,
    val syncDate: String?,
    val workloadRatios: MetroStationWorkloadRatiosEntity,
    val cells: List<MetroStationCellEntity>
) {

    /**
     * True only when both coordinates are set, workloadIndex exactly matches an enum constant name
     * ("GREEN" passes, "green" fails), and dataRefreshDate is neither null nor empty.
     */
    fun isValid() = !(
            latitude == null ||
            longitude == null ||
            !MetroWorkloadRatioEnum.values().any { it.name == workloadIndex } ||
            dataRefreshDate.isNullOrEmpty())
}
