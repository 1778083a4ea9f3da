package ru.telvolin.search.domain.features.metro

import ru.telvolin.search.data.network.dto.MetroStationDto
import ru.telvolin.search.data.room.entity.MetroStationCellEntity
import ru.telvolin.search.data.room.entity.MetroStationEntity
import ru.telvolin.search.data.room.entity.MetroStationWorkloadRatiosEntity
import ru.telvolin.search.data.room.pojo.MetroStationWithCells

// Maps a station DTO to the station, workload ratio and cell entities
fun MetroStationDto.toEntity(): MetroStationWithCells {
    val station = MetroStationEntity(
        stationId,
        stationName,
        latitude,
        longitude,
        isIndoor,
        MetroWorkloadRatioEnum.UNDEFINED.name,
        0,
        lineId,
        lineName,
        lineColor ?: "FFFFFF",
        null,
        null
    )
    val ratios = stationWorkloadRatios
        ?.takeIf { it.isNotEmpty() }
        ?.map { it.ratio to it.bottomBorder }
        ?.toMap()
    val workloadRatios = if (ratios != null) {
        MetroStationWorkloadRatiosEntity(
            id = stationId,
            lowRatioBottomLineCount = ratios[MetroWorkloadRatioEnum.GREEN.name] ?: 0,
            moderateRatioBottomLineCount = ratios[MetroWorkloadRatioEnum.YELLOW.name] ?: 0,
            highRatioBottomLineCount = ratios[MetroWorkloadRatioEnum.RED.name] ?: 0,
            stationId = stationId
        )
    } else {
        MetroStationWorkloadRatiosEntity(stationId = stationId)
    }
    val cells = stationCells?.map { MetroStationCellEntity(it.cellId, it.lac, it.stationId) } ?: emptyList()
    return MetroStationWithCells(station, workloadRatios, cells)
}
